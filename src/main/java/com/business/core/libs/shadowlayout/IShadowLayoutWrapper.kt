/*
 * The helper type that layouts delegate to, offering the same API.
 */
package com.business.core.libs.shadowlayout

interface IShadowLayoutWrapper : IShadowLayout
