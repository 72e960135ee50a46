/*
 * Plain stand-in for the host platform's field type converters (the host is not available).
 */
package com.g1.dcg.stage.type;

public class TypeConverterFactory {
}
