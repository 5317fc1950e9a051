/*
 * Sets the static SDKConfig toolbar and icon options, then passes startup to GameActivity.
 */
package com.game.lmcs;

import android.os.Bundle;

import com.jalvivio.game.GameActivity;
import com.jalvivio.game.configs.SDKConfig;

public class GameMainActivity extends GameActivity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// 是否显示浮动工具条图标，true-显示;false-不显示
		SDKConfig.isShowBar = true;
		// 浮动工具条显示位置
		SDKConfig.showBarPlace = 5;
		// 这里填写自己游戏的进入图标
		SDKConfig.timeNotifIco = R.drawable.ic_launcher;
		// These fields are already set when the parent's onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
