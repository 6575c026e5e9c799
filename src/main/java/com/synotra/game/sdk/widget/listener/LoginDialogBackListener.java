/*
 * Single-method callback that reports whether the back key should return to the main view.
 */
package com.synotra.game.sdk.widget.listener;

/** 
 * 实现返回键返回主界面的监听接口类 
 *  
 */  
public interface LoginDialogBackListener {   
  
  public boolean isBackView();  
  
}
