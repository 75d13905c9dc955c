package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.MutablePosition;
import com.briravio.util.StreamUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Opens the source, pairs a GGA and an RMC with the same time into one position, and pushes it to
 * the history. When reading ends, it reopens after rebootDelayMs, or stops if the delay is not
 * positive.
 */
class NmeaReader implements Runnable {

    /**
     * Read once at class load. Only the exact value "true" turns logging on.
     */
    private final static boolean nmeaLog = System.getProperty("NMEA_LOG")!=null?System.getProperty("NMEA_LOG").equals("true"):false;
    private final static boolean fixLog = System.getProperty("FIX_LOG")!=null?System.getProperty("FIX_LOG").equals("true"):false;

    private boolean fixed = false;
    private boolean sourceOpen = false;
    private boolean running = true;
    private boolean PDOP_HDOP_decoding = false;
    private final NmeaParser parser;
    private NmeaSource source;
    private GpsPositionHistory fixBuffer;
    private final long rebootDelayMs;

    NmeaReader(NmeaSource nmeaSource, GpsPositionHistory buffer,long rebootDelayMs) {
        source = nmeaSource;
        // Parser debug output follows FIX_LOG.
        parser = new NmeaParser(fixLog);
        fixBuffer = buffer;
        this.rebootDelayMs = rebootDelayMs;
    }

    /**
     * An interrupt during the sleep is swallowed. Exit relies on the running flag.
     */
    private void pause(long delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * A closed source always clears the fix.
     */
    private synchronized void setSourceOpen(boolean b) {
        sourceOpen = b;
        // if source is not open, there is no fix.
        if(!sourceOpen) {
            setFix(false,0);
        }

    }

    /**
     * n is only printed. It tells which step set the flag: 1 for success, 0 for source closed, and
     * negative values for the failing decode.
     */
    private synchronized void setFix(boolean b, int n) {
        fixed = b;
        if(fixLog) {
            final StringBuffer sb = new StringBuffer("fix = ");
            sb.append(b);
            sb.append(" (");
            sb.append(n);
            sb.append(")");
            System.err.println(sb.toString());
        }

    }

    /**
     * Synchronized so the reader thread sees the change made by stop.
     */
    synchronized void stop() {
        running = false;
    }

    synchronized boolean isRunning() {
        return running;
    }

    public synchronized boolean hasFix() {
        return fixed;
    }


    @Override
    public void run() {
        InputStream in = null;

        while(isRunning()) { // stopped from stop()
            // The source may be closed from outside, so it is checked on every pass.
            if(!source.isOpen()) {      // enable a source to be closed or opened outside of this code
                setSourceOpen(false);
                // open source if it's not opened
                System.err.print(" opening the source ");
                try {
                	
                    // A failed open closes the source. isOpen then stays false and this pass ends
                    // in the delay.
                    source.open();
                }
                catch (Exception e) {
                    // closing immediately the Source if an error occurs while opening it.
                    e.printStackTrace(System.err);
                    try {
                        source.close();
                    } catch (Exception ex) {
                        ex.printStackTrace(System.err);
                    }
                }
            }
            if(source.isOpen()) {
                setSourceOpen(true);
                in = source.getStream();
                if(in != null) {
                    InputStreamReader reader = null;
                    BufferedReader buf = null;
                    String gsaSentence = null;
                    try {
                        reader = new InputStreamReader(in);
                        buf = new BufferedReader(reader, 20);

                        while(source.isOpen() && isRunning()) {        // stopped from stop() 
                            String sentence = buf.readLine();
                            // End of stream ends this reading. The outer loop reopens after the
                            // delay.
                            if(sentence==null) {
                                break;
                            }
                            try {
                                if(nmeaLog) {
                                    StringBuffer sb = new StringBuffer("NMEA ");
                                    sb.append(System.currentTimeMillis()).append(" ");
                                    sb.append(sentence);
                                    System.err.println(sb.toString());
                                }

                                char[] nmea = sentence.toCharArray();
                                boolean gotGGA = parser.isGGA(nmea);
                                boolean gotRMC = false;

                                if(!gotGGA)
                                    gotRMC = parser.isRMC(nmea);

                                //Test if GSA NMEA sentence
                                if(!gotGGA && !gotRMC)
                                    if(PDOP_HDOP_decoding){
                                        if(parser.isGSA(nmea)) gsaSentence = sentence;
                                    }
                                // If no GGA or RMC sentence, nothing more to do
                                if(!gotGGA && !gotRMC) {
                                    continue;
                                }

                                // gets one position to fill according to the PDOP_HDOP_decoding parameter
                                GPSPosition pos = fixBuffer.select(PDOP_HDOP_decoding);
                                // initialize it.
                                pos.reset();
                                // 1- either a GGA is retrieved first
                                if(gotGGA) {
                                    // if GGA failed, loop back
                                    if(parser.decodeGGA(nmea, pos)!=2) {
                                        // A GGA with no fix or unreadable content is dropped. The
                                        // next line starts a new position.
                                        setFix(false, -5);
                                        continue;
                                    }
                                    // next retreived NMEA sentence excepted is a RMC one, otherwise it's a new point
                                    gotRMC = true;
                                }
                                // 2 -else a RMC is retrieved first
                                else {
                                    // process the RMC a first time
                                    int decodeRMC = parser.decodeRMC(nmea, pos);
                                    // if the decode has failed, loop back on the nmea reading
                                    if(decodeRMC != 4) {
                                        // A bad RMC, or one with a different time, drops this
                                        // position.
                                        setFix(false, -4);
                                        continue;
                                    }
                                    // next retrieved NMEA sentence excepted is now a GGA one.
                                    gotRMC=false;
                                }
                                // the construction of the point is now beginning
                                while(source.isOpen() && isRunning()) {        // stopped from stop()
                                    // Reads until the partner sentence arrives. Other sentences
                                    // are skipped by continue.
                                    String nnmea = buf.readLine();
                                    //Something wrong, the stream must be closed
                                    if(nnmea==null) break;
                                    if(nmeaLog) {
                                        StringBuffer sb = new StringBuffer("NMEA ");
                                        sb.append(System.currentTimeMillis()).append(" ");
                                        sb.append(nnmea);
                                        System.err.println(sb.toString());
                                    }


                                    char[] testConv1 = nnmea.toCharArray();

                                    //Test if GSA NMEA sentence
                                    if(PDOP_HDOP_decoding) {
                                        if(nnmea != null)
                                            if(parser.isGSA(nnmea)) gsaSentence = nnmea;
                                    }

                                    // if GGA was retrieved first, the next sentence is a RMC
                                    if(gotRMC) {
                                        // if this condition is not met, continue reading like nothing happened
                                        if(!parser.isRMC(testConv1)) continue;
                                        // now apply decoding to get all data into the position
                                        int q = parser.decodeRMC(testConv1, pos);
                                        // it the decoding has failed for time reasons, continue processing
                                        if(q == -3) {
                                            // The RMC belongs to a new epoch. The position
                                            // restarts from it and a GGA is now awaited.
                                            pos.reset();
                                            // process the RMC a second time
                                            q = parser.decodeRMC(testConv1, pos);
                                            if(q == 4) {
                                                gotRMC = false;        // go get the GGA
                                                continue;
                                            }
                                        }
                                        // if the decoding failed, break this loop and this position construction
                                        if(q != 4) {
                                            // Any other RMC failure abandons the position under
                                            // construction.
                                            setFix(false, -3);
                                            break;
                                        }
                                    }
                                    // if RMC has been retrieved first, the next sentence is a GGA
                                    else {
                                        // if this condition is not met, continue reading like nothing happened
                                        if(!parser.isGGA(testConv1)) continue;
                                        // now apply decoding to get all data into the position
                                        int q = parser.decodeGGA(testConv1, pos);
                                        // it the decoding has failed for time reasons, continue processing
                                        if(q == -2) {
                                            // The GGA belongs to a new epoch. The position
                                            // restarts from it and an RMC is now awaited.
                                            pos.reset();
                                            q = parser.decodeGGA(testConv1, pos);
                                            if(q == 2) {
                                                gotRMC = true;        // go get the RMC
                                                continue;
                                            }
                                        }
                                        // if the decoding failed, break this loop and this position construction
                                        if(q != 2) {
                                            setFix(false, -2);
                                            break;
                                        }
                                    }

                                    // At the end of the process, first check gsa sentence for PDOP & HDOP values
                                    if(PDOP_HDOP_decoding) {
                                        if(gsaSentence != null) {
                                            if(pos instanceof MutablePosition) {
                                                int gsares = parser.decodeGSA(gsaSentence, (GpsPositionWithSatellites) pos);
                                                if(gsares == 0) {	// the GSA sentence reports no fix
                                                    setFix(false, -1);
                                                    break;
                                                }
                                            }
                                        } else {
                                            //Missing GSA sentence, continue reading
                                            break;
                                        }
                                    }
                                    // everything all right here
                                    setFix(true, 1);

                                    // A position is pushed only after both sentences decoded with
                                    // the same time.
                                    fixBuffer.push();
                                    // Cleared so a GSA is never applied to the next position.
                                    gsaSentence = null;

                                    // At most one position is completed for each sentence read by
                                    // the outer loop.
                                    break;
                                }
                            } catch (Exception e) {
                                // Any runtime error is logged for this sentence only. Reading
                                // continues with the next line.
                                System.err.println("Error not caught in Decoder :");
                                e.printStackTrace(System.err);
                                gsaSentence = null;
                            }


                        }
                        System.err.print(" end of source reading ");
                    } catch (IOException ioe) {
                        // A read failure closes the source and clears the fix.
                        System.err.println("closing the source 2 !");
                        source.close();
                        setSourceOpen(false);
                    } finally {
                        StreamUtils.close(in);
                        StreamUtils.close(reader);
                        StreamUtils.close(buf);
                    }
                }
            }
            // The fix is cleared whenever reading ends, for whatever reason.
            setSourceOpen(false);

            if(isRunning()) {
                // A positive delay waits before reopening. Zero or negative stops the reader after
                // the first end of reading.
                if(rebootDelayMs>0) {
                    pause(rebootDelayMs);
                } else {
                    stop();
                }
            }
        }
    }
}
