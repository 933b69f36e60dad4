/* Stand-in for the basemvplib base layer (not served): the presenter type initInjector() returns. */
package com.kunfei.basemvplib.impl;

public interface IPresenter {
}
