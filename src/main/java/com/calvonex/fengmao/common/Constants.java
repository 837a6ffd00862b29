/*
 * App-wide constants and mutable static state shared between screens: the remote resource base,
 * the local resource root on external storage with the database path under it, and the broadcast
 * action that hands a new track to an open player.
 */
package com.calvonex.fengmao.common;

import android.os.Environment;

import com.calvonex.fengmao.bean.AreaBuildingInfo;

import java.util.ArrayList;
import java.util.List;

public class Constants {

	public static final String ADDRESS = "http://203.0.113.10:10081/RES/";
	public static final String BASEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TianJinFM_Res_1/";

	public static final String PLAY_INTENT = "fengmao.play.ready.info";
	public static final String DATABASE_PATH = BASEPATH + "/base/Filemanage.s3db";

	public static boolean PLAYER_FLAG = false;
	public static boolean DOWNLOAD_FLAG = false;
	/**
	 * A play number equal to this hides the location and share buttons in AudioPlayer.
	 */
	public static String OverViewNum = "999999";
	/** 区分哪个地图语音 */
	public static boolean IsMapPlayer = false;
	public static List<AreaBuildingInfo> areaBuildingInfo = new ArrayList<>();
}
