package fendelor.util;

/** Turns a value into the text shown for it. */
public interface Format {
	String parseObject(Object value);
}
