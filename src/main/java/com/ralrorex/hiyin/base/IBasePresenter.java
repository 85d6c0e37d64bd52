package com.ralrorex.hiyin.base;

/**
 * Presenter side of a Contract.
 */
public interface IBasePresenter {
}
