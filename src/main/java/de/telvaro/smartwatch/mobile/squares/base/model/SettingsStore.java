/*
 * Typed getters and setters for watch-face settings, each binding one key constant to a boolean,
 * string or int through the inherited put and get methods, with a fixed default passed to each
 * read.
 */
package de.telvaro.smartwatch.mobile.squares.base.model;

import android.content.Context;

import co.caldevo.library.model.datastores.DataItemStore;

public class SettingsStore extends DataItemStore {

public static final String PATH = "/settings";

private static final String KEY_DISCRETE_SECONDS = "discrete_seconds";
private static final String KEY_CUSTOM_NAME = "custom_name";
private static final String KEY_SHAPE = "shape";
private static final String KEY_BORDER = "border";
private static final String KEY_LOGO = "logo";
private static final String KEY_SECOND_AMBIENT = "second_ambient";


/**
 * Saved by ordinal, so appending constants keeps stored values valid, while reordering or removing
 * them changes what they mean.
 */
public enum Shape {
	RECT, ROUND
}


public SettingsStore(Context context) {
	super(context, PATH);
}

public void setDiscreteSeconds(boolean discrete) {
	putBoolean(KEY_DISCRETE_SECONDS, discrete);
}

public boolean getDiscreteSeconds() {
	return getBoolean(KEY_DISCRETE_SECONDS, false);
}

public void setCustomName(String name) {
	putString(KEY_CUSTOM_NAME, name);
}

public String getCustomName() {
	return getString(KEY_CUSTOM_NAME, "Classic");
}

public void setShape(Shape shape) {
	// ROUND is stored as 1 and RECT as 0; a null shape throws before anything is written.
	putInt(KEY_SHAPE, shape.ordinal());
}

public Shape getShape() {
	// The stored int indexes values() directly, so any number outside 0 to 1 throws
	// ArrayIndexOutOfBoundsException.
	return Shape.values()[getInt(KEY_SHAPE, Shape.RECT.ordinal())];
}

public void setBorder(boolean border) {
	putBoolean(KEY_BORDER, border);
}

public boolean isBorder() {
	return getBoolean(KEY_BORDER, true);
}

public void setLogo(boolean logo) {
	putBoolean(KEY_LOGO, logo);
}

public boolean isLogo() {
	return getBoolean(KEY_LOGO, true);
}

public void setSecondAmbientMode(boolean ambient) {
	putBoolean(KEY_SECOND_AMBIENT, ambient);
}

public boolean isSecondAmbientMode() {
	return getBoolean(KEY_SECOND_AMBIENT, true);
}

}
