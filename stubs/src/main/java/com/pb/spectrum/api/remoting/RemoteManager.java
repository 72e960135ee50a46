/*
 * Plain stand-in for the host platform's remote manager annotation (the host is not available): it
 * only marks the interface; here every bean is called in the same process.
 */
package com.pb.spectrum.api.remoting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RemoteManager {
	String beanName();

	NodeFilter nodeType();

	MessageType destinationType();

	boolean async();

	long timeout();
}
