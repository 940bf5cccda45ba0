/*
 * Mutable holder for one selectable entry, filled field by field through its setters.
 * NavigationAdapter reads the title and icon resource, and OperatorSelectedListener reads the
 * title, operator id and operator code.
 */
package com.fendelin;

public class PlanItem {
  private int id;
  private String label;
  private String value;
  private String detail;
  private String extra;
  private String title;
  /**
   * A drawable resource id, passed straight to ImageView.setImageResource by NavigationAdapter.
   */
  private int iconRes;
  private String operatorId;
  /**
   * Kept as a string but parsed as an integer by OperatorSelectedListener, so it must hold digits.
   */
  private String operatorCode;
  private String operatorName;
  private int position;

  /**
   * These accessors are final, so subclasses cannot change how the fields are read or written.
   */
  public final String getTitle() {
    return this.title;
  }

  public final void setId(int paramInt) {
    this.id = paramInt;
  }

  public final void setLabel(String paramString) {
    this.label = paramString;
  }

  public final int getIconRes() {
    return this.iconRes;
  }

  public final void setIconRes(int paramInt) {
    this.iconRes = paramInt;
  }

  public final void setValue(String paramString) {
    this.value = paramString;
  }

  public final String getOperatorId() {
    return this.operatorId;
  }

  public final void setPosition(int paramInt) {
    this.position = paramInt;
  }

  public final void setDetail(String paramString) {
    this.detail = paramString;
  }

  public final String getOperatorCode() {
    return this.operatorCode;
  }

  public final void setExtra(String paramString) {
    this.extra = paramString;
  }

  public final String getOperatorName() {
    return this.operatorName;
  }

  public final void setTitle(String paramString) {
    this.title = paramString;
  }

  public final void setOperatorId(String paramString) {
    this.operatorId = paramString;
  }

  public final void setOperatorCode(String paramString) {
    this.operatorCode = paramString;
  }

  public final void setOperatorName(String paramString) {
    this.operatorName = paramString;
  }
}
