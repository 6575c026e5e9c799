/*
 * Answers the back-key query from whether a login dialog was supplied. isBackView is true only
 * when the constructor got null, and the dialog itself is never read.
 */
package com.synotra.game.sdk.widget.listener;

import com.synotra.game.sdk.view.user.LoginMainDialog;

/** 
 * 实现监听的接口 
 *  
 */  
public class LoginDialogBackImpl implements LoginDialogBackListener { 
  
    private LoginMainDialog mLoginMainDialog;   
  
    public LoginDialogBackImpl(LoginMainDialog loginMainDialog) { 
        this.mLoginMainDialog = loginMainDialog; 
    } 
      
    @Override 
    public boolean isBackView() { 
        if(mLoginMainDialog==null){
            return true;
        }
        return false; 
    } 
}
