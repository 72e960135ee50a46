/*
 * Plain stand-in for the host platform's select statement (the host is not available): it selects
 * every stored entity of one class.
 */
package com.pb.spectrum.api.persistence.query;

public class Select {
	private final Class<?> entityClass;

	public Select(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}
}
