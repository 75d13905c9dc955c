/*
 * Parameter set named "diaporama" that declares six parameters and can fill them from a URL-style
 * query string. matchesQuery splits the string into a name to value map and hands the map to every
 * parameter that is not an ExcludedElement, and each parameter reads its own keys. copy builds a
 * new set through the copy constructor.
 */
package com.briravio.portal.config;

import com.briravio.portal.params.ContentItem;
import com.briravio.portal.params.ExcludedElement;
import com.briravio.portal.params.ParamContainer;
import com.briravio.portal.params.impl.ChoiceParam;
import com.briravio.portal.params.impl.IntParam;
import com.briravio.portal.params.impl.ListParam;
import com.briravio.portal.params.impl.MultiValueParam;
import com.briravio.portal.params.impl.ParamSet;
import com.briravio.portal.params.impl.SizeParam;
import com.briravio.portal.params.impl.TextParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public final class DiaporamaView extends ParamSet
{
  public DiaporamaView()
  {
    this.name = "diaporama";
    addWidgets();
  }

  /**
   * Does not call addWidgets; the parameters come from super(source).
   */
  protected DiaporamaView(DiaporamaView source) {
    super(source);
  }

  public ParamContainer copy()
  {
    return new DiaporamaView(this);
  }

  protected void addWidgets()
  {
    addParam(new ListParam("imageFlash", false));

    addParam(new IntParam("nPauseImage", false));

    addParam(new TextParam("backgroundColor", true));

    // One size parameter reads both the width and height keys.
    addParam(new SizeParam(null, "nFlash_width", "nFlash_height"));

    addParam(new MultiValueParam("legends", true));

    addParam(new ChoiceParam("times", true));
  }

  public boolean matchesQuery(String queryString)
  {
    if (queryString != null) {
      Map map = new HashMap();

      // Split "name=value&name=value" pairs into the map
      StringTokenizer tok = new StringTokenizer(queryString, "&");
      while (tok.hasMoreTokens()) {
        String s = tok.nextToken();
        int eq = s.indexOf('=');
        // For "a=b=c" the value is "b=c". A bare "a" maps to an empty value.
        String name = eq < 0 ? s : s.substring(0, eq);
        String value = "";
        if (eq >= 0) {
          value = s.substring(eq + 1);
        }
        map.put(name, value);
      }

      Iterator iter = paramIterator();
      while (iter.hasNext()) {
        ContentItem col = (ContentItem)iter.next();
        if (!(col instanceof ExcludedElement))
          col.load(map);
      }
      return true;
    }
    return true;
  }
}
