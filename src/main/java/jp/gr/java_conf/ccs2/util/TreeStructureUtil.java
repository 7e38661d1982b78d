/*
 * Builds a TreeStructure snapshot of an object by reading its public fields through reflection,
 * recursing into nested objects up to a depth limit. Each field becomes a leaf label, such as
 * name:int:5 or name:null, or else a subtree. The shared ref set stops an object from being
 * expanded twice and emits a ref= label instead. main shows the result in a Swing viewer.
 */
package jp.gr.java_conf.ccs2.util;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.LinkedList;

import jp.gr.java_conf.ccs2.comp.TreeStructureSwingViewer;

public class TreeStructureUtil {
	/**
	 * translate object's public fields into tree structure.
	 * this method does NOT support arrays.
	 * @param depth the depth of expand.
	 * 
	 */
	public static TreeStructure object2tree(Object from, int depth) {
		// The root is placed in ref first, so a field that points back to it yields a ref label
		// rather than a loop.
		HashSet ref = new HashSet();
		ref.add(from);
		return object2tree("[ROOT]", from, depth, ref);
	}
	
	private static TreeStructure object2tree(String parentname, Object from, int depth, HashSet ref) {
		Field[] fields = from.getClass().getFields();
		// tmp holds a mix of String labels for leaves and TreeStructure subtrees, which are
		// converted to nodes at the end.
		LinkedList tmp = new LinkedList();
		for(int i=0; i<fields.length; i++) {
			try {
				String name = fields[i].getName();
				Object value = null;
				try {
					fields[i].setAccessible(true);
					value = fields[i].get(from);
				} catch (IllegalAccessException e) {
					System.err.println("IllegalAccessException:"+name +":"+fields[i].isAccessible());
					// An unreadable field is labelled with an X prefix and its declaring class,
					// and is then skipped.
					tmp.add("X:"+name+":"+fields[i].getDeclaringClass().getName());
					continue;
				}
				if (value == null) {
					tmp.add(name+":null");
				} else if (ref.contains(value)) {
					tmp.add(name+":ref="+value.getClass().getName()+"("+value.hashCode()+")");
				} else if (value instanceof Class) {
					// ignore
				} else if (value.getClass().equals(Integer.TYPE)
				 || (value instanceof Integer)) {
				 	// Field.get boxes primitive values, so an int field arrives here as an
				 	// Integer.
				 	int a = ((Integer)value).intValue();
					tmp.add(name+":int:"+a);
				} else if (value.getClass().equals(Double.TYPE)
				 || (value instanceof Double)) {
				 	double a = ((Double)value).doubleValue();
					tmp.add(name+":double:"+a);
				} else if (value.getClass().equals(Float.TYPE)
				 || (value instanceof Float)) {
				 	float a = ((Float)value).floatValue();
					tmp.add(name+":float:"+a);
				} else if (value.getClass().equals(Long.TYPE)
				 || (value instanceof Long)) {
				 	long a = ((Long)value).longValue();
					tmp.add(name+":long:"+a);
				} else if (value.getClass().equals(Boolean.TYPE)
				 || (value instanceof Boolean)) {
				 	boolean a = ((Boolean)value).booleanValue();
					tmp.add(name+":boolean:"+a);
				} else if (value.getClass().equals(Byte.TYPE)
				 || (value instanceof Byte)) {
				 	byte a = ((Byte)value).byteValue();
					tmp.add(name+":byte:"+a);
				} else if (value.getClass().equals(Short.TYPE)
				 || (value instanceof Short)) {
				 	short a = ((Short)value).shortValue();
					tmp.add(name+":short:"+a);
				} else if (value instanceof String) {
					tmp.add(name+":"+value);
				} else {
					// The object is added before recursing, which cuts cycles below it. An object
					// reached through two paths is expanded only once.
					ref.add(value);
					// depth drops by one per level, and at 0 the object is shown only as its class
					// name with an ellipsis. A negative start, such as -1 in main, goes to -2, -3
					// and so on and never reaches 0, so only ref limits the expansion.
					if (depth ==0) {
						tmp.add(name+":"+value.getClass().getName()+"...");
					} else {
						tmp.add(object2tree(name, value, depth-1, ref));
					}
				}
			} catch(Exception e){
				// Any other failure on a field is printed, and that field is left out of the tree.
				e.printStackTrace();
			}
		}
	
		TreeStructure[] result = new TreeStructure[tmp.size()];
		for(int i=0;i<result.length;i++) {
			Object x = tmp.get(i);
			if (x instanceof String) {
				result[i] = new TreeStructureClass((String)x);
			} else {
				result[i] = (TreeStructure)x;
			}
		}
		// Label is parent name, full class name and hash code, e.g. "[ROOT]:jp.gr.java_conf.ccs2.util.BTree(…)".
		return new TreeStructureClass(parentname+":"+from.getClass().getName()+"("+from.hashCode()+")"
			, result);
	}
	
	static public void main(String[] args) {
		BTree foo = new BTree();
		foo.addElement(new CNumber(5));
		foo.addElement(new CNumber(3));
		foo.addElement(new CNumber(4));
		foo.addElement(new CNumber(1));
		foo.addElement(new CNumber(10));
		TreeStructure tree = TreeStructureUtil.object2tree(foo, -1);
		new TreeStructureSwingViewer(tree);
	}
	
	static class CNumber extends ComparableClass {
		int num;
		CNumber(int num) {
			this.num = num;
		}
		public double getValue() {
			return num;
		}
	}

}
