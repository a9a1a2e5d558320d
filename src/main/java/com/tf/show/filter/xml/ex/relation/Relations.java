package com.tf.show.filter.xml.ex.relation;

/** The relationships of the part being written. */
public final class Relations {
}
