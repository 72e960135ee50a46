/*
 * Plain stand-in for the host platform's entity manager (the host is not available): it keeps the
 * entities of each registered class in memory, keyed by the value of the field marked with @Id.
 */
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Select;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityManager {
	private final Map<Class<?>, Map<Object, Object>> tables = new ConcurrentHashMap<>();

	public void registerEntity(Class<?> entityClass) {
		tables.putIfAbsent(entityClass, new ConcurrentHashMap<>());
	}

	public <T> T find(Class<T> entityClass, Serializable id) throws PersistenceException {
		return entityClass.cast(table(entityClass).get(id));
	}

	public void persist(Object entity) throws PersistenceException {
		table(entity.getClass()).put(idOf(entity), entity);
	}

	public void remove(Class<?> entityClass, Serializable id) throws PersistenceException {
		table(entityClass).remove(id);
	}

	public EntityManager createStatementBuilder() {
		return this;
	}

	public Select select(Class<?> entityClass) {
		return new Select(entityClass);
	}

	@SuppressWarnings("unchecked")
	public <T> Query<T> createQuery(Select select) throws PersistenceException {
		Map<Object, Object> table = table(select.getEntityClass());
		return new Query<T>() {
			public ResultSet<T> execute() {
				return new ResultSet<>(new ArrayList<>((java.util.Collection<T>) table.values()));
			}

			public void close() {
			}
		};
	}

	private Map<Object, Object> table(Class<?> entityClass) throws PersistenceException {
		Map<Object, Object> table = tables.get(entityClass);
		if (table == null) {
			throw new PersistenceException(entityClass.getName() + " is not registered");
		}
		return table;
	}

	private static Object idOf(Object entity) throws PersistenceException {
		for (Field field : entity.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(Id.class)) {
				try {
					field.setAccessible(true);
					return field.get(entity);
				} catch (IllegalAccessException e) {
					throw new PersistenceException(e.getMessage());
				}
			}
		}
		throw new PersistenceException(entity.getClass().getName() + " has no @Id field");
	}
}
