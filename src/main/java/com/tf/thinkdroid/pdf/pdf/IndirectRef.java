package com.tf.thinkdroid.pdf.pdf;

/** A reference "objectNumber generation R" to an indirect object. */
public final class IndirectRef {
	public final int objectNumber;
	public final int generation;

	public IndirectRef(int objectNumber, int generation) {
		this.objectNumber = objectNumber;
		this.generation = generation;
	}

	/** writes the reference with the new object number that objectNumbers holds for the old one */
	public final String toPdfString(Integer[] objectNumbers) {
		return objectNumbers[objectNumber] + " " + generation + " R";
	}

	public final String toString() {
		return objectNumber + " " + generation + " R";
	}
}
