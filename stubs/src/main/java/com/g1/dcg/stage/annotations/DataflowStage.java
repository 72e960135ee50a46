/*
 * Plain stand-in for the host platform's stage annotation (the host is not available): it only describes the stage.
 */
package com.g1.dcg.stage.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataflowStage {
	String name();

	String licenseModule() default "";

	boolean isPalette() default false;

	boolean isService() default false;

	boolean isPassthrough() default false;

	boolean allowDynamicInputPorts() default false;

	boolean allowDynamicOutputPorts() default false;

	boolean isReportable() default false;

	boolean remotable() default false;

	String serviceExposureSettings() default "";

	Class<?> settingsClass() default Object.class;
}
