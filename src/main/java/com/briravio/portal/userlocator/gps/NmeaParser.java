package com.briravio.portal.userlocator.gps;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Decodes GGA, RMC and GSA sentences into positions. Failures come back as result codes, not
 * exceptions.
 */
public class NmeaParser {

    /**
     * flag to determine if the decoding errors must be printed
     */
    private boolean debug;

    /**
     * Constructor with debug mode
     * @param debug true to print the decoding errors
     */
    public NmeaParser(boolean debug) {
        this.debug = debug;
    }

    /**
     * Log an error
     * @param e the error
     * @param s the message printed after the stack trace
     * @param log true to print the error
     * @return -1
     */
    private int logError(Exception e, String s, boolean log) {
        // decodeGSA and decodeGGA pass the debug flag, so their errors print only in debug
        // mode. decodeRMC passes false.
        if(log) {
            e.printStackTrace(System.err);
            System.err.println(s);
        }
        return -1;
    }

    /**
     * Decode the numeric part of a character string
     * @param buf the character array
     * @param from the beginning of the string
     * @param to the end of the string
     * @return the decoded value
     */
    private static final int parseDigits(char[] buf, int from, int to) {
        // There is no digit check, so a non-digit gives a wrong value rather than an exception.
        // Values above the int range wrap silently. Example: "-12" gives -12, and "0475" gives
        // 475.
        int count = from;
        int k;
        if(buf[count] == '-') {
            k = -1;
            count++;
        } else {
            k = 1;
        }
        // The first character is read even when from equals to, so an empty range still yields a
        // value.
        int v = buf[count] - '0';
        for(int pos = count + 1; pos < to; pos++) {
            v = (buf[pos] - '0') + (v * 10);
        }

        return k * v;
    }


    /**
     * Decode the Specific GSA NMEA message
     * @param s the message to decode
     * @param gpsPosition the GPS Position to fill with decoded values
     * @return code error
     *   -1 -> error
     *    0 -> fix not available
     *    5 -> ok
     */
    public final int decodeGSA(String s, GpsPositionWithSatellites gpsPosition) {
        int result;
        try {
            int nbElements = 0;
            // Commas are returned as tokens, so an empty field shows up as two consecutive ","
            // tokens.
            StringTokenizer tokenizer = new StringTokenizer(s, ",", true);
            // Some GPS doesn't send all fields so accepts differents number of
            // values
            if(tokenizer.countTokens() < 6) {
                if(debug) {
                    System.out.println("invalid GSA sentence with " + Integer.toString(tokenizer.countTokens()));
                }
                result = -1;
                return 	result;
            }

            // $GPGSA,A,3,09,12,26,31,08,25,19,11,50,45,01.2,01.0,00.9*31
            // GSA is the current satellite IDs that are used for this GPS
            //fix and DOP readings
            tokenizer.nextToken();
            // These four calls skip the sentence id, a comma, the selection mode and a comma. The
            // fifth token is the fix mode.
            tokenizer.nextToken();
            tokenizer.nextToken();
            tokenizer.nextToken();
            String currentToken = tokenizer.nextToken();
            // Code error for GSA sentence returned when fix is not available
            if(!currentToken.equals("2") && !currentToken.equals("3")) {
                if(debug) {
                    System.out.println("decodeGSA : fix not available = " + currentToken);
                }
                result = 0;
                return result;
            }
            // read the 12 comma separated satellite fields
            tokenizer.nextToken();
            // The comma after the mode is skipped, so the first token is the first satellite
            // field.
            currentToken = tokenizer.nextToken();
            String[] satelliteSet = new String[12];
            int nbSatellites = 0;
            // There are 12 satellite fields, so at most 12 commas and 12 ids, which gives 24
            // tokens. The loop stops at the 12th comma. Empty ids add nothing, so unused slots
            // stay null.
            for(int k = 0; k < 24;k++ ){
                if(currentToken.equals(",") ) {
                    nbElements++;
                    // all the satellite list has been read
                    if(nbElements == 12) {
                        break;
                    }
                } else {
                    // if the sat id is not void, it is added to the satellite list for this fix
                    satelliteSet[nbSatellites] = currentToken;
                    nbSatellites++;
                }
                currentToken = tokenizer.nextToken();
            }
            // now decoding PDOP
            currentToken = tokenizer.nextToken();
            // Empty fields are skipped until the PDOP value is reached.
            while(",".equals(currentToken)) {
                currentToken = tokenizer.nextToken();
            }
            float pdop;
            int dot = currentToken.indexOf('.');
            if(dot == -1) {
                pdop = Integer.parseInt(currentToken);
            } else {
               float s1 = Integer.parseInt(currentToken.substring(0, dot));
               float s2 = Integer.parseInt(currentToken.substring(dot + 1, currentToken.length()));
               // The fraction is scaled by its digit count: "01.2" gives 1.2 and "0.95" gives 0.95.
               pdop = s1 + (s2 / (float)Math.pow(10, currentToken.length() - dot - 1));
            }

            // Now decoding HDOP
            tokenizer.nextToken();
            currentToken = tokenizer.nextToken();
            dot = currentToken.indexOf('.');
            float hdop;
            if(dot == -1) {
                hdop = Integer.parseInt(currentToken);
            } else {
                float s1 = Integer.parseInt(currentToken.substring(0, dot));
                float s2 = Integer.parseInt(currentToken.substring(dot + 1, currentToken.length()));
                hdop = s1 + (s2/(float)Math.pow(10, currentToken.length() - dot - 1));
            }

            // Now decoding VDOP
            tokenizer.nextToken();
            currentToken = tokenizer.nextToken();
            // The last field carries "*checksum", so only the part before '*' is parsed.
            StringTokenizer s3 = new StringTokenizer(currentToken,"*");
            String s4 = s3.nextToken();
            dot = s4.indexOf('.');
            float vdop;
            if(dot == -1) {
                vdop = Integer.parseInt(s4);
            } else {
               float f3 = Integer.parseInt(s4.substring(0, dot));
               float f4 = Integer.parseInt(s4.substring(dot + 1,s4.length()));
               vdop = f3 + (f4/(float)Math.pow(10, s4.length() - dot - 1));
            }

            gpsPosition.setSatellites(satelliteSet,pdop,vdop);
            result = 5;
        } catch (NoSuchElementException nsee) {
            // A sentence that is too short or not numeric returns -1.
            result = logError(nsee,"GSA message =" + s,debug);
        } catch (NumberFormatException nfe) {
            result = logError(nfe,"GSA message =" + s,debug);
        }

        return result;
    }



    /**
     * Boolean method to recognize a GGA NMEA message within a String
     * @param s the String to check
     * @return true if the String is a GGA NMEA message
     */
    public final boolean isGGA(String s) {
        // Method checks only the first char sequences that must occur in an NMEA 'GGA' message
        return s.length() >= 6 && s.charAt(4) == 'G' && s.charAt(5) == 'A' && s.charAt(3) == 'G';
    }

    /**
     * Boolean method to recognize a RMC NMEA message within a char array
     * @param buf the char array to check
     * @return true if the char array is a RMC NMEA message
     */
    public final boolean isRMC(char[] buf) {
        // Method checks only the first char sequences that must occur in an NMEA 'RMC' message
        return buf.length >= 6 && buf[3] == 'R' && buf[4] == 'M' && buf[5] == 'C';
    }

    /**
     * Boolean method to recognize a GSA NMEA message within a String
     * @param s the String to check
     * @return true if the String is a GSA NMEA message
     */
    public final boolean isGSA(String s) {
        // Method checks only the first char sequences that must occur in an NMEA 'GSA' message
        return s.length() >= 6 && s.charAt(4) == 'S' && s.charAt(5) == 'A' && s.charAt(3) == 'G';
    }

    /**
     * Boolean method to recognize a GGA NMEA message within a char array
     * @param buf the char array to check
     * @return true if the char array is a GGA NMEA message
     */
    public final boolean isGGA(char[] buf) {
        // Method checks only the first char sequences that must occur in an NMEA 'GGA' message
        return buf.length >= 6 && buf[4] == 'G' && buf[5] == 'A' && buf[3] == 'G';
    }

    /**
     * Boolean method to recognize a GSA NMEA message within a char array
     * @param buf the char array to check
     * @return true if the char array is a GSA NMEA message
     */
    public final boolean isGSA(char[] buf) {
        // Method checks only the first char sequences that must occur in an NMEA 'GSA' message
        return buf.length >= 6 && buf[4] == 'S' && buf[5] == 'A' && buf[3] == 'G';
    }

    /**
     * GGA Message decoder
     * @param cb the char array that supposed to be retrieved from the GPS Source
     * @param pos the GPS position so values can be stored into it
     * @return the decoding result :
     *  *  2 : the GGA has successfuly been read and stored into the position
     *  *  3 : the GGA does not report a GPS or DGPS fix
     *  * -1 : message too short or not readable
     *  * -2 : time issue
     */
    public final int decodeGGA(char[] cb, GPSPosition pos) {
        int result;
        int i1;
        try {
            // A sentence shorter than 25 characters is rejected before any index is used.
            if(cb.length < 25) {
                // a message shorter than 25 characters cannot hold the mandatory fields
                result = -1;
                return result;
            }
            // Index 7 is the first character after "$GPGGA,". Example: "161229.487" is read as the
            // time text.
            int time = 7;
            int time1 = time;
            while(cb[time1] != ',')
                time1++;
            String timeStr = new String(cb,time,(time1 - time));
            // If there is already a time defined in the point and the time read is not the good one
            // returns an error code because a new point is begining to be built with just GGA
            if(pos.timeText != null && !timeStr.equals(pos.timeText)) {
                result = -2;
                return result;
            }

            // SECOND message part is latitude
            int latitudeStart = time1 + 1;
            time1 = latitudeStart;
            while(cb[time1] != ',') time1++;
            // The hemisphere is one character, so the longitude starts two places later, past that
            // character and its comma.
            int latitudeHemisphere = time1 + 1;
            // FOURTH message part is longitude
            int longitudeStart = latitudeHemisphere + 2;
            time1 = longitudeStart;
            while(cb[time1] != ',') time1++;
            int longitudeHemisphere = time1 + 1;
            // GET THE QUALITY of the GGA sentence
            time = longitudeHemisphere + 2;
            time1 = time;
            while(cb[time1] != ',') time1++;

            // checking the quality
            if((time1 - time) != 1 || cb[time] != '1' && cb[time] != '2') {
                result = 3;
                return result;
            }
            // the number of satellites is skipped
            time1++;
            while(cb[time1] != ',') time1++;
            // $GPGGA,161229.487,3723.2475,N,12158.3416,W,1,07,1.0,9.0,M, , , ,0000*18
            // EIGHTH message part is precision (Hdop)
            float hdop;
            // The scan runs up to the next comma and keeps the position of the last dot. Example:
            // "0.95" gives 0 + 95/100 = 0.95.
            time = time1 + 1;
            i1 = -1;
            for(time1 = time; cb[time1] != ','; time1++) {
                if(cb[time1] == '.') {
                    i1 = time1;
                }
            }

            if(i1 == -1) {
                hdop = parseDigits(cb, time, time1);
            }else {
                float fr =  parseDigits(cb, time, i1);
                float fr2 = parseDigits(cb, i1+1, time1);
                hdop = fr + (fr2 / (float)Math.pow(10, time1 - (i1 + 1)));
            }

            // NINTH message part is altitude (Altitude is in meter)
            float altitude;
            time = time1 + 1;
            i1 = -1;
            // The scan also stops at the array end, because the altitude may be the last field
            // read.
            for(time1 = time; (time1 < cb.length) && (cb[time1] != ','); time1++) {
                if(cb[time1] == '.') {
                    i1 = time1;
                }
            }

            if(i1 != -1) {
                float integerpart =  parseDigits(cb, time, i1);
                float fr_1 = parseDigits(cb, i1+1, time1);
                // The fraction is scaled by its digit count, so leading zeros count: "9.05" gives
                // 9 + 5/100 = 9.05.
                int pow = time1 - (i1 +1);
                while(pow-- != 0) {
                    fr_1 /= 10f;
                }
                // The fraction takes the sign of the field: "-5.3" gives -5.3.
                altitude = cb[time] == '-' ? integerpart - fr_1 : integerpart + fr_1;
            } else {
                altitude = parseDigits(cb,time,time1);
            }

            // 3723.2475, 12158.3416
            // SUBPART II of the NMEA SENTENCE
            // FOURTH message part is longitude expressed as degree, minute, decimals ("dddmm,mmmm")
                float lodegree = parseDigits(cb, longitudeStart, longitudeStart+3);
                // Longitude has a fixed layout, dddmm.mmmm, and is read by offset rather than by
                // searching.
                float lodecimals = parseDigits(cb, longitudeStart+3, longitudeStart+5);
                float d3 = parseDigits(cb, longitudeStart+6, longitudeStart+10);	//One More charactere in longitude field
                // Example: "12158.3416" gives 121 + (58 + 3416/10000)/60 = 121.97236.
                float d4 = (lodecimals + (d3/10000.0f)) / 60.0f;
                float longitude = lodegree+d4;

            // 37.387458, -121.973607
            // SUBPART II of the NMEA SENTENCE
            // SECOND message part is latitude expressed as degree, minute, decimals ("ddmm,mmmm") as reported
            // by GPS
                float ladegree = parseDigits(cb, latitudeStart, latitudeStart+2);
                float ladecimals = parseDigits(cb, latitudeStart+2, latitudeStart+4);
                // Latitude has the fixed layout ddmm.mmmm, with four minute decimals.
                float d1 = parseDigits(cb,latitudeStart+5,latitudeStart+9);
                // Example: "3723.2475" gives 37 + 23.2475/60 = 37.387458.
                float d2 = (ladecimals + (d1/10000.0f)) / 60.0f;
                float latitude = ladegree+d2;
            // Any hemisphere character other than 'S' leaves the latitude positive. The same
            // applies to 'W' for longitude.
            if(cb[latitudeHemisphere] == 'S') {	// If south hemisphere, latitude is negative
                latitude = -latitude;
            }

            if(cb[longitudeHemisphere] == 'W') {
                longitude = -longitude;
            }
            // Now the position is updated with the values decoded
            pos.set(longitude, latitude, altitude, timeStr, hdop);

            result = 2;
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            // A truncated sentence runs the comma scans past the array end and returns -1.
            result = logError(aioobe,null,debug);
        } catch (NumberFormatException nfe) {
            result = logError(nfe, null,debug);
        }
        return result;
    }

    /**
     * Decode a RMC NMEA message into a GPS Position
     * @param cb the char array to decode
     * @param pos the GPS Position to fill
     * @return the NMEA message quality. -1 - non valid NMEA message, -3 - the time differs from the
     *         time already in the position, 4 - correctly and completely readed NMEA message.
     */
    public final int decodeRMC(char[] cb, GPSPosition pos) {
        int result;
        int time,i1;
        try {
            // Anything shorter than 10 characters cannot reach the time field at index 7.
            if(cb.length < 10)
            	{
                return -1;
            	}

            time = 7;
            int time1 = time;
            while(cb[time1] != ',') time1++;
            // The time must have at least 6 characters, as in hhmmss.
            if(time1 == time || ((time1 - time) < 6)) {
                result = -1;
                return result;
            }
            String timeStr = new String(cb,time,(time1-time));
            // The first sentence of an epoch sets the time text. A later GGA must match it.
            if(pos.timeText == null) {
                pos.timeText = timeStr;
            } else {
                if(!timeStr.equals(pos.timeText)) {
                    // A mismatch returns -3 and leaves pos unchanged.
                    result = -3;
                    return result;
                }
            }
            // status field is ignored
            while(cb[++time1] != ',');
            // latitude field is ignored
            while(cb[++time1] != ',');
            // hemisphere is skipped and longitude field is ignored
            i1 = time1 + 3;
            while(cb[i1] != ',') i1++;
            // hemisphere is skipped and speed field is ignored
            time = i1 + 3;
            while(cb[time] != ',') time++;
            // course field is ignored
            time++;
            while(cb[time] != ',') time++;
            // i1 marks the start of the date field, for example "280102".
            i1 = ++time;
            while(cb[time] != ',') time++;
            // Date field : DD MM YY ie 280102 : 28/01/2002
            String dateStr = new String(cb,i1,(time - i1));
            pos.setDateText(dateStr);
            // There is more fields : numeric mode ignored for magnetic variation and mode
            result = 4;
        } catch (ArrayIndexOutOfBoundsException e) {
            // RMC errors are never printed.
            result = logError(e,null,false);
        }

        return result;
    }


}
