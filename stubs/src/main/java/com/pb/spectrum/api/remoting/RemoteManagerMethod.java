/*
 * Plain stand-in for the host platform's remote method annotation (the host is not available).
 */
package com.pb.spectrum.api.remoting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RemoteManagerMethod {
	boolean async();

	long timeout();
}
