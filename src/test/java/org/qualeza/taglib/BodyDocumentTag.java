package org.qualeza.taglib;

/**
 * A user's subclass in body mode, as in the tests: its XML body is its input.
 */
public class BodyDocumentTag extends AbstractRelaxerTag {
	public BodyDocumentTag() {
		super(true);
	}
}
