package com.synotra.game.sdk.view.user;

import com.synotra.game.sdk.view.center.OnLoginTypeListener;

/**
 * 登录方式选择。Its listener is the same type as view.center's OnLoginTypeListener, so one host
 * (LoginMainDialog) serves the screens of both sets.
 */
public class ChooseLoginView {

	public interface OnLoginClickListener extends OnLoginTypeListener {
	}
}
