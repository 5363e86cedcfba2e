/*
 * Reads a field's declared type through reflection and reports it as strings: the raw type name
 * plus the names of its generic arguments. getFieldInfo(Field) fills one FieldInfo,
 * getFieldInfo(Class) does this for each public field, and getFirstGenericType returns the first
 * argument. Names come from Type.toString with a leading "class " removed, so a List<String> field
 * yields argument java.lang.String but raw type "interface java.util.List".
 */
package com.jc.babytree.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class GenericUtil {

	/**
	 * 获取字段的第一个泛型参数类型
	 * 
	 * @param field
	 * @return
	 */
	public static String getFirstGenericType(Field field) throws Exception {
		// Throws when the field's type is not parameterized, since genericTypes is then left null.
		FieldInfo fi = getFieldInfo(field);
		if (fi.genericTypes == null || fi.genericTypes.length < 1)
			throw new Exception("该字段无泛型参数列表");
		return fi.genericTypes[0];
	}

	/**
	 * 获取字段的类型及泛型参数类型
	 * 
	 * @param field
	 * @return
	 */
	private static FieldInfo getFieldInfo(Field field) {
		FieldInfo fi = new FieldInfo();
		fi.fieldName = field.getName();
		fi.field = field;
		Type type = field.getGenericType();
		// Only a parameterized declared type has arguments; for anything else genericTypes stays
		// null.
		if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			Type basicType = pt.getRawType();
			fi.basicType = getTypeString(basicType);
			Type[] genericTypes = pt.getActualTypeArguments();
			if (genericTypes != null) {
				String[] gs = new String[genericTypes.length];
				for (int i = 0; i < genericTypes.length; i++) {
					gs[i] = getTypeString(genericTypes[i]);
				}
				fi.genericTypes = gs;
				return fi;
			}
		} else {
			fi.basicType = getTypeString(field.getType());
		}
		return fi;
	}

	/**
	 * 获取Object中所有字段的类型及泛型参数
	 * 
	 * @param clazz
	 * @return
	 */
	public static ArrayList<FieldInfo> getFieldInfo(
			Class<? extends Object> clazz) {
		ArrayList<FieldInfo> al = new ArrayList<>();
		// getFields lists public fields only, inherited ones included; a class with none yields
		// null, not an empty list.
		Field[] fields = clazz.getFields();
		if (fields == null || fields.length < 1)
			return null;
		al = new ArrayList<>();
		for (Field f : fields) {
			al.add(getFieldInfo(f));
		}
		return al;
	}

	/**
	 * Strips only a "class " prefix, so interface and primitive names keep their toString form.
	 */
	private static String getTypeString(Type type) {
		String s = type.toString();
		if (s == null || "".equals(s))
			return "";
		if (s.startsWith("class "))
			s = s.substring(6);
		return s;
	}

	public static class FieldInfo {
		public String fieldName;
		public Field field;
		public String basicType;
		public String[] genericTypes;

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("FieldName: ").append(fieldName).append("\n")
					.append("basicType: ").append(basicType).append("\n")
					.append("GenericType: ").append("\n");
			// Each generic argument gets its own indented line in angle brackets.
			if (genericTypes != null) {
				for (int i = 0; i < genericTypes.length; i++) {
					sb.append("    <" + genericTypes[i] + ">").append("\n");
				}
			}

			return sb.toString();
		}
	}
}
