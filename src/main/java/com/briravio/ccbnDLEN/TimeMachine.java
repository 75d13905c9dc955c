/*
 * Brings the library time machine screen into this package; Player returns it as capture step 3.
 */
package com.briravio.ccbnDLEN;

import com.briravio.android.timemachine.TM_Haircross;

public class TimeMachine extends TM_Haircross {

}
