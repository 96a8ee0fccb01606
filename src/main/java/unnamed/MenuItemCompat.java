/*
 * Static helpers that pass each MenuItem getter and setter straight to the platform method of the
 * same name and return its result unchanged. The setters return whatever the platform returns, so
 * calls can be chained.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

/**
 * Declared abstract only to hold static methods; it has no instance state.
 */
public abstract class MenuItemCompat {
 public static int getAlphabeticModifiers(MenuItem menuItem) {
  return menuItem.getAlphabeticModifiers();
 }

 public static CharSequence getContentDescription(MenuItem menuItem) {
  return menuItem.getContentDescription();
 }

 public static ColorStateList getIconTintList(MenuItem menuItem) {
  return menuItem.getIconTintList();
 }

 public static PorterDuff.Mode getIconTintMode(MenuItem menuItem) {
  return menuItem.getIconTintMode();
 }

 public static int getNumericModifiers(MenuItem menuItem) {
  return menuItem.getNumericModifiers();
 }

 public static CharSequence getTooltipText(MenuItem menuItem) {
  return menuItem.getTooltipText();
 }

 /**
  * modifiers is a KeyEvent meta-state mask that must be held down together with the shortcut
  * character.
  */
 public static MenuItem setAlphabeticShortcut(MenuItem menuItem, char shortcut, int modifiers) {
  return menuItem.setAlphabeticShortcut(shortcut, modifiers);
 }

 public static MenuItem setContentDescription(MenuItem menuItem, CharSequence description) {
  return menuItem.setContentDescription(description);
 }

 public static MenuItem setIconTintList(MenuItem menuItem, ColorStateList tint) {
  return menuItem.setIconTintList(tint);
 }

 public static MenuItem setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
  return menuItem.setIconTintMode(mode);
 }

 public static MenuItem setNumericShortcut(MenuItem menuItem, char shortcut, int modifiers) {
  return menuItem.setNumericShortcut(shortcut, modifiers);
 }

 /**
  * The arguments put numeric before alphabetic, for both the shortcut characters and the modifier
  * masks, in the order the platform signature expects.
  */
 public static MenuItem setShortcut(MenuItem menuItem, char numericShortcut, char alphaShortcut, int numericModifiers, int alphaModifiers) {
  return menuItem.setShortcut(numericShortcut, alphaShortcut, numericModifiers, alphaModifiers);
 }

 public static MenuItem setTooltipText(MenuItem menuItem, CharSequence tooltip) {
  return menuItem.setTooltipText(tooltip);
 }

}
