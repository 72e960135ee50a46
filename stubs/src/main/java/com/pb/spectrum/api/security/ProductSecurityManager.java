/*
 * Plain stand-in for the host platform's security manager (the host is not available). The host's
 * sign-in and user rights are not rebuilt: this single local user may do everything.
 */
package com.pb.spectrum.api.security;

import java.util.Collection;

public class ProductSecurityManager {
	public void registerControlledEntityType(String entityType, ProductSecurityPermission[] permissions) {
	}

	public void checkPermission(String entityId, String entityType, ProductSecurityPermission permission) {
	}

	public void createControlledEntity(String entityType, String entityId) {
	}

	public void deleteControlledEntity(String entityType, String entityId) {
	}

	public <T> Collection<T> filterCollection(Collection<T> collection, String entityType,
			ProductSecurityPermission permission, IdRetrievalStrategy idRetrievalStrategy) {
		return collection;
	}
}
