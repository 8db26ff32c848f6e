/*
 * Marker model type that adds nothing to the observable listener contract.
 */
package com.business.core.common;

public interface IModel extends IObserveAbleModel {
}
