// Stand-in for the Cocos2d-x engine's GL view: there is no GL thread here, so an event runs at once.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView VIEW = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return VIEW;
	}

	/**
	 * Runs the event at once on the caller's thread, unlike Cocos2d-x, which queues it for the GL
	 * thread.
	 */
	public void queueEvent(Runnable event) {
		event.run();
	}
}
