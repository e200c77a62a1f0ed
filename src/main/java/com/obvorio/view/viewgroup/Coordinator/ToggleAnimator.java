/*
 * Contract for showing, hiding and querying a view that is toggled by animation.
 */
package com.obvorio.view.viewgroup.Coordinator;

public interface ToggleAnimator {

	void show();

	void hide();

	void setOffset(float offset);

	void setMode(int mode);

	int isShown();
}
