/*
 * Table head tag; declares no members beyond those of AbstractRelaxerTag.
 */
package org.qualeza.taglib.tabular;

import org.qualeza.taglib.AbstractRelaxerTag;

public class TableTheadTag extends AbstractRelaxerTag {

    

}
