/*
 * Opens tooltip kind 1 from a result string: text, x and y, separated by '\244'.
 */
package com.briravio.android.gles;

class PrimaryTooltipListener implements StringCallback {
	final AGlesRenderer renderer;
	private final String tooltipId;
	PrimaryTooltipListener(AGlesRenderer renderer, String tooltipId)
	{
		this.renderer=renderer;
		this.tooltipId=tooltipId;
	}
	
	// result holds '\244'-separated fields: text, x, y
	@Override
	public void onResult(String result) {
		// Example: "\244Name\2441.5\2442.0" gives the text "Name", x 1.5 and y 2.0.
		int pos1=result.indexOf('\244');
		int pos2=result.indexOf('\244',pos1+1);
		String string=pos2==-1?null:result.substring(pos1+1,pos2);
		float x=0;
		float y=0;
		pos1=result.indexOf('\244',pos2+1);
		if(pos1!=-1)
			try{
				String sx=result.substring(pos2+1,pos1);
				String sy=result.substring(pos1+1);
				x=Float.parseFloat(sx);
				y=Float.parseFloat(sy);
			}catch(Throwable th)
			{
			}
		AGlesRenderer.nativeOpenToolTip(renderer._cppPointer, 1, 5000,x,y,string, tooltipId);
	}

}
