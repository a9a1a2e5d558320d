package com.seltatec.io;

/** A document's I/O context, which the writers are handed. */
public class IoContext {
}
