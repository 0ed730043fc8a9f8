package com.gartevan.base;

/**
 * Base of the models that BasePresenter screens use; it holds no state of its own.
 */
public abstract class BaseModel {
}
