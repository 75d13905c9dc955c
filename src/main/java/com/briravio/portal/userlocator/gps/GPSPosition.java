/*
 * Mutable position fix holding x, y, z, hdop, a GMT time as HHmmss text and a date as ddMMyy text.
 * getDate parses those two texts back into a Date through a shared GMT calendar, and toString
 * prints an attribute-style summary. Objects are reused and refilled through set, copyFrom,
 * setDateText and reset.
 */
package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.IPosition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GPSPosition implements IPosition {
  protected static SimpleDateFormat _formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
  /**
   * One calendar is shared by all instances; getDate locks it around clear, set and getTime so
   * concurrent calls do not mix their fields.
   */
  static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
  String timeText;
  public float x;
  public float y;
  public float z;

  float hdop;
  String dateText;

  public GPSPosition() {
    timeText  = null;
  }
  
  /**
   * hdop is NaN because coordinates alone carry no accuracy. The position is stamped with the
   * current time, formatted in GMT.
   */
  GPSPosition (float x, float y) {
	  this.x = x;
	  this.y = y;
	  z = 0;
	  hdop = Float.NaN;
	  Date d = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime();
	  // These two patterns produce exactly the HHmmss and ddMMyy text that getDate parses back.
	  SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
	  timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	  SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");
	  dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	  timeText = timeFormat.format(d);
	  dateText = dateFormat.format(d);
  }

  GPSPosition(GPSPosition data) {
    copyFrom(data);
  }

  /**
   * Reads two ASCII digits at offsets 0 and 1 without checks, e.g. "134507" gives 13. The two
   * helpers below read offsets 2-3 and 4-5. Text that is short or non-numeric throws or yields a
   * wrong value.
   */
  private static final int parseInt0to2(String s) {
    return (s.charAt(1)-'0') + 10*(s.charAt(0)-'0');
  }

  private static final int parseInt2to4(String s) {
    return (s.charAt(3)-'0') + 10*(s.charAt(2)-'0');
  }

  private static final int parseInt4to6(String s) {
    return (s.charAt(5)-'0') + 10*(s.charAt(4)-'0');
  }

  final void set(float x, float y, float z, String timeText,
                 float hdop) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.timeText  = timeText;
    this.hdop = hdop;
  }

  final void copyFrom(GPSPosition data) {
    this.x = data.x;
    this.y = data.y;
    this.z = data.z;
    this.timeText  = data.timeText;
    this.dateText = data.dateText;
    this.hdop = data.hdop;
  }

  final void setDateText(String date) {
    this.dateText = date;
  }

  @Override
  public float getCenterX() {
    return x;
  }

  @Override
  public float getCenterY() {
    return y;
  }

  /**
   * Needs timeText and dateText each with at least six digits; if either is null, parsing throws
   * NullPointerException.
   */
  public Date getDate() {
    int hrs = parseInt0to2(timeText);
    int min = parseInt2to4(timeText);
    int sec = parseInt4to6(timeText);
    int day = parseInt0to2(dateText);
    int month = parseInt2to4(dateText);
    int year = parseInt4to6(dateText);
    // Two-digit years map into 2000 to 2099.
    year += 2000;
    synchronized(calendar) {
      // Clearing first makes every field not set below, such as milliseconds, zero instead of
      // keeping a value from an earlier call.
      calendar.clear();
      // Calendar months are zero-based
      calendar.set(year, month-1, day, hrs, min, sec);
      return calendar.getTime();
    }
  }

  public String getRawTimeStamp() {
    return timeText ;
  }

  @Override
  public float getZ() {
	  return z;
  }

  public final void reset() {
    timeText  = null;
    dateText = null;
  }

  public final String time() {
    return timeText;
  }

  @Override
  public String toString() {
    // The date is printed only when dateText has exactly six characters; getDate still parses
    // timeText then, so that must be set too.
    return new StringBuffer(25)
           .append("X=\"").append(x).append("\"")
           .append(" Y=\"").append(y).append("\"")
           .append(" Z=\"").append(z).append("\"")
           .append(" date=\"")
	       .append(dateText != null && dateText.length() == 6 ? _formatter.format(getDate()): "")
           .append("\" hdop=\"").append(hdop).append("\"")
           .toString();
  }
}
