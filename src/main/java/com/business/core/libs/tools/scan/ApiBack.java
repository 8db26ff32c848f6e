/*
 * Generic result callback where success carries the typed result and fail carries a message
 * string.
 */
package com.business.core.libs.tools.scan;

interface ApiBack<T> {

  void success(T result);

  void fail(String message);
}
