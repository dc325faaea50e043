// Stand-in for the Cocos2d-x engine's Lua bridge: what the game's Lua would receive is logged under
// tag "Lua".
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Only logs and returns 0; Cocos2d-x calls into Lua instead.
 */
public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Lua", "function " + luaFunctionId + " gets " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i("Lua", "function " + luaFunctionId + " released");
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String name, String value) {
		Log.i("Lua", "global " + name + " gets \"" + value + "\"");
		return 0;
	}
}
