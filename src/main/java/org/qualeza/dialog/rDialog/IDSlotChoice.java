/*
 * Has the same evaluation, tree and text-output contract as IDEvaluatableChoice, but setup accepts
 * only an RStack. With no DOM, parser-source or makeDocument entry points, nothing here declares
 * SAX or parser exceptions.
 */
package org.qualeza.dialog.rDialog;

import java.io.IOException;
import java.io.PrintWriter;

public interface IDSlotChoice extends IREvaluatable, IRNode {
    void makeElement(org.w3c.dom.Node parent);

    void makeTextElement(StringBuffer buffer);

    void makeTextElement(java.io.Writer writer) throws IOException;

    void makeTextElement(java.io.PrintWriter pw);


    void makeTextAttribute(StringBuffer buffer);

    void makeTextAttribute(java.io.Writer writer) throws IOException;

    void makeTextAttribute(PrintWriter pw);


    void setup(RStack rStack);


    Object clone();

    String makeTextDocument();

    String toString();


    Object eval(IREvaluationContext evaluationContext);

    Object eval(Object[] args, IREvaluationContext evaluationContext);
}
