/*
 * Parameter set named "panoramique" with an image, a background colour and a size parameter,
 * copyable through its copy constructor.
 */
package com.briravio.portal.config;

import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.params.impl.FragmentStringParam;
import com.briravio.portal.params.impl.ParamSet;
import com.briravio.portal.params.impl.SizeParam;
import com.briravio.portal.params.impl.TextParam;

public final class PanoramaView extends ParamSet
{
  public PanoramaView()
  {
    this.name = "panoramique";
    addWidgets();
  }

  protected PanoramaView(PanoramaView source) {
    super(source);
  }

  public ParamContainer copy()
  {
    return new PanoramaView(this);
  }

  protected void addWidgets()
  {
    // Here imageFlash is a fragment string parameter, where the diaporama set uses a list
    // parameter.
    addParam(new FragmentStringParam("imageFlash", false));

    addParam(new TextParam("backgroundColor", true));

    addParam(new SizeParam(null, "nFlash_width", "nFlash_height"));
  }
}
