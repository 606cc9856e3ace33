/*
 * Static helpers for the serializers: charset encoding, reflective enum lookup, bitmask expansion
 * into enum arrays, two-decimal fixed-point conversion, UTF-8 length widening and '0' padding.
 * Enum lookups call values() reflectively and cast the result to IEnum[]. Reflection failures are
 * logged through HandleLogUtil.e and rethrown as SerializeException. getEnumByName falls back to
 * getEnumByEnumName, and getEnumArrByValue chains to2nValueList into getEnumByValue.
 */
package ctrip.business.handle.utils;

import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.annotation.SerializeType;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SerializerUtils {
	
	public static byte[] getByteArrByStr(String str,String charsetName){
		byte[] temp = null;
		// Null input yields null, not an empty array.
		if(str==null)
			return temp;
		try {
			temp = str.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			String msg = "getByteArrByStr："+str+"出错！";
			HandleLogUtil.e(msg);
			throw new SerializeException(msg,e);
		}
		return temp;
	}
	
	public static IEnum getEnumByValue(int value,Class<?> enumType){
		if(!enumType.isEnum())
			return null;
		
		try {
			Method valuesMethod = enumType.getMethod("values");
			IEnum[] enumArr = (IEnum[]) valuesMethod.invoke(enumType);
			for(IEnum item:enumArr){
				// The first constant in declaration order with a matching getValue() wins, so
				// duplicate values resolve to the earlier one; no match gives null.
				if(item.getValue()==value)
					return item;
			}
			return null;
		} catch (Exception e) {
			String msg = "getEnumByValue："+enumType+",value:"+value+"出错！";
			HandleLogUtil.e(msg);
			throw new SerializeException(msg,e);
		}
	}
	
	/**
	 * 优先取getName的值从枚举得到对象
	 */
	public static IEnum getEnumByName(String name,Class<?> enumType){
		if(!enumType.isEnum())
			return null;
		
		try{
			Method getName = null;
			try {
				// getDeclaredMethod sees only methods declared on the enum class itself; when
				// there is none, matching falls back to the constant name.
				getName = enumType.getDeclaredMethod("getName");
			} catch (Exception e) {
				return getEnumByEnumName(name, enumType);
			}
			
			if(getName==null)
				return null;
			
			Method valuesMethod = enumType.getMethod("values");
			IEnum[] enumArr = (IEnum[]) valuesMethod.invoke(enumType);
			for (IEnum item : enumArr) {
				String nameValue = (String) getName.invoke(item);
				if(name.equals(nameValue)){
					return item;
				}
			}
			return null;
		}catch(Exception e){
			String msg = "getEnumByValue："+enumType+",name:"+name+"出错！";
			HandleLogUtil.e(msg);
			throw new SerializeException(msg,e);
		}
	}
	
	/**
	 * 通过 EnumName Name 匹配 得到枚举
	 */
	public static IEnum getEnumByEnumName(String name, Class<?> enumType){
		try{
			// There is no isEnum check here: a class without a public values() method fails and is
			// wrapped as SerializeException.
			Method valuesMethod = enumType.getMethod("values");
			IEnum[] enumArr = (IEnum[]) valuesMethod.invoke(enumType);
			for (IEnum item : enumArr) {
				String nameValue = ((Enum<?>)item).name();
				if(name.equals(nameValue)){
					return item;
				}
			}
			return null;
		}catch(Exception e){
			String msg = "getEnumByEnumName："+enumType+",name:"+name+"出错！";
			HandleLogUtil.e(msg);
			throw new SerializeException(msg,e);
		}
	}
	
	/**
	 * 将2n进制值转换为IEnum数组
	 */
	public static IEnum[] getEnumArrByValue(int value,Class<?> enumType){
		if(!enumType.isEnum())
			return null;
		// Example: value 5 splits into [1, 4]; each bit is looked up, and bits with no matching
		// constant are dropped.
		List<Integer> list = to2nValueList(value);
		List<IEnum> retEnumList = new ArrayList<IEnum>();
		for (int i = 0; i < list.size(); i++) {
			Integer integer = list.get(i);
			IEnum temp = getEnumByValue(integer, enumType);
			if(temp!=null)
				retEnumList.add(temp);
		}
		// The array's runtime type is the enum class, so the IEnum[] cast holds only when that
		// enum implements IEnum.
		IEnum[] retEnumArr = (IEnum[]) Array.newInstance(enumType, retEnumList.size());
		for (int i = 0; i < retEnumArr.length; i++) {
			retEnumArr[i] = retEnumList.get(i);
		}
		return retEnumArr;
	}
	
	/***
	 * 将value=2n的 非0位 整型值返回
	 */
	public static List<Integer> to2nValueList(int value){
		String bStr = Integer.toBinaryString(value);
		
		// After reversing, index i holds the bit of weight 2^i: 6 is "110", reversed "011", giving
		// [2, 4]; 0 gives an empty list.
		bStr = new StringBuffer(bStr).reverse().toString();//倒置便于看
		
		List<Integer> retList = new ArrayList<Integer>(10);
		for (int i = 0; i < bStr.length(); i++) {
			char b = bStr.charAt(i);
			if(Integer.parseInt(b+"")==1){
				int tempInt =(int) Math.pow(2, i);
				retList.add(tempInt);
			}
		}
		
		return retList;
	}
	
	public static int toDecimalInt(String value){
		BigDecimal bigDecimal = new BigDecimal(value);
		BigDecimal mul = new BigDecimal(100);
		// Scales by 100 and truncates toward zero: "12.345" becomes 1234; non-numeric text throws
		// NumberFormatException.
		return bigDecimal.multiply(mul).intValue();
	}
	
	public static String toDecimalString(int value){
		BigDecimal bigDecimal = new BigDecimal(value);
		BigDecimal div = new BigDecimal(100);
		// Dividing by 100 is always exact, so no rounding mode is needed: 1234 gives "12.34" and
		// 100 gives "1".
		return bigDecimal.divide(div).toString();
	}
	
	public static int adjustFixedLength(FieldAnnotationModel annotationModel,String charsetName){
		int length = annotationModel.length;
		
		if("String".equals(annotationModel.serverType)
				&&(SerializeType.Default == annotationModel.type|| "Default".equals(annotationModel.metadata))//这里fixedLength和字段annotation的type和metadata有关系
				&&"UTF-8".equals(charsetName)){
		   // Example: a length of 5 becomes ceil(7.5) = 8; every other combination keeps the
		   // annotated length.
		   length = (int)Math.ceil(annotationModel.length * 1.5) ;//当使用UTF-8编码时，将长度提升为1.5倍
		}
		return length;
	}
	
	public static String fillUpZero(String value, String encode, int length) throws UnsupportedEncodingException{
		byte[] byteValue = value.getBytes(encode);
		String retValue="";
		// Length counts bytes in the given encoding. Shorter values are padded on the right with
		// 0x30 (ASCII '0'), so "12" with length 4 becomes "1200". Values at or over the length
		// come back unchanged.
		if(byteValue.length<length){
			byte[] buf = new byte[length];
			System.arraycopy(byteValue, 0, buf, 0, byteValue.length);
			for(int i=byteValue.length; i<length; i++)
				buf[i] = 0x30;
			retValue = new String(buf, encode);
		}else{
			retValue = value;
		}
		return retValue;
	}
}
