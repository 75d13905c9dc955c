// Stand-in for the obfuscated geo API's MathTransformFactory (org.a.g.c.a_2): b(wkt) reads a
// CONCAT_MT / INVERSE_MT / PARAM_MT description and builds the steps on proj4j.
package org.a.g.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.d.c.b_2;
import org.d.c.d.e;
import org.d.c.d.o;
import org.locationtech.proj4j.ProjCoordinate;
import org.locationtech.proj4j.datum.Ellipsoid;
import org.locationtech.proj4j.datum.GeocentricConverter;
import org.locationtech.proj4j.proj.TransverseMercatorProjection;

public class a_2 {

	public e b(String wkt) throws b_2 {
		int[] pos = {0};
		Object node = parse(wkt, pos);
		final List<Object> ops = new ArrayList<Object>();
		build(node, false, ops);
		return new e() {
			public org.d.d.a.a_2 a(org.d.d.a.a_2 src, org.d.d.a.a_2 dst) throws o {
				double[] p = {src.a(0), src.a(1), 0};
				for (Object op : ops) {
					p = ((Step) op).apply(p);
					if (Double.isNaN(p[0]) || Double.isNaN(p[1])) {
						throw new o("no result");
					}
				}
				return new org.a.b.b(p[0], p[1]);
			}
		};
	}

	interface Step {
		double[] apply(double[] p);
	}

	/** A node is a List whose first element is the keyword; other elements are Strings, Doubles or nodes. */
	private static Object parse(String s, int[] pos) throws b_2 {
		skip(s, pos);
		if (pos[0] >= s.length()) {
			throw new b_2("unexpected end");
		}
		char c = s.charAt(pos[0]);
		if (c == '"') {
			int end = s.indexOf('"', pos[0] + 1);
			if (end < 0) {
				throw new b_2("unclosed string");
			}
			String text = s.substring(pos[0] + 1, end);
			pos[0] = end + 1;
			return text;
		}
		int start = pos[0];
		while (pos[0] < s.length() && "[],\" ".indexOf(s.charAt(pos[0])) < 0) {
			pos[0]++;
		}
		String word = s.substring(start, pos[0]);
		if (Character.isLetter(c)) {
			List<Object> node = new ArrayList<Object>();
			node.add(word);
			skip(s, pos);
			if (pos[0] < s.length() && s.charAt(pos[0]) == '[') {
				do {
					pos[0]++;
					node.add(parse(s, pos));
					skip(s, pos);
				} while (pos[0] < s.length() && s.charAt(pos[0]) == ',');
				if (pos[0] >= s.length() || s.charAt(pos[0]) != ']') {
					throw new b_2("expected ] at " + pos[0]);
				}
				pos[0]++;
			}
			return node;
		}
		try {
			return Double.valueOf(word);
		} catch (NumberFormatException ex) {
			throw new b_2("bad number " + word);
		}
	}

	private static void skip(String s, int[] pos) {
		while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
			pos[0]++;
		}
	}

	private static void build(Object node, boolean inverse, List<Object> ops) throws b_2 {
		if (!(node instanceof List)) {
			throw new b_2("expected a transform: " + node);
		}
		List<?> n = (List<?>) node;
		String keyword = (String) n.get(0);
		if (keyword.equals("CONCAT_MT")) {
			List<Object> parts = new ArrayList<Object>();
			for (int i = 1; i < n.size(); i++) {
				build(n.get(i), inverse, parts);
			}
			if (inverse) {
				java.util.Collections.reverse(parts);
			}
			ops.addAll(parts);
		} else if (keyword.equals("INVERSE_MT")) {
			build(n.get(1), !inverse, ops);
		} else if (keyword.equals("PARAM_MT")) {
			Map<String, Double> params = new HashMap<String, Double>();
			for (int i = 2; i < n.size(); i++) {
				List<?> p = (List<?>) n.get(i);
				params.put((String) p.get(1), (Double) p.get(2));
			}
			ops.add(step((String) n.get(1), params, inverse));
		} else {
			throw new b_2("unknown keyword " + keyword);
		}
	}

	private static double get(Map<String, Double> params, String name, double dflt) {
		Double v = params.get(name);
		return v == null ? dflt : v.doubleValue();
	}

	private static Ellipsoid ellipsoid(Map<String, Double> params, String prefix) throws b_2 {
		if (!params.containsKey(prefix + "semi_major") || !params.containsKey(prefix + "semi_minor")) {
			throw new b_2("missing " + prefix + "semi axes");
		}
		return new Ellipsoid("", params.get(prefix + "semi_major"), params.get(prefix + "semi_minor"), 0, "");
	}

	private static Step step(String name, Map<String, Double> params, final boolean inverse) throws b_2 {
		if (name.equals("Transverse_Mercator")) {
			final TransverseMercatorProjection tm = new TransverseMercatorProjection();
			tm.setEllipsoid(ellipsoid(params, ""));
			tm.setProjectionLongitudeDegrees(get(params, "central_meridian", 0));
			tm.setProjectionLatitudeDegrees(get(params, "latitude_of_origin", 0));
			tm.setScaleFactor(get(params, "scale_factor", 1));
			tm.setFalseEasting(get(params, "false_easting", 0));
			tm.setFalseNorthing(get(params, "false_northing", 0));
			tm.initialize();
			return new Step() {
				public double[] apply(double[] p) {
					ProjCoordinate in = new ProjCoordinate(p[0], p[1]);
					ProjCoordinate out = inverse ? tm.inverseProject(in, new ProjCoordinate()) : tm.project(in, new ProjCoordinate());
					return new double[] {out.x, out.y, 0};
				}
			};
		}
		if (name.equals("Geocentric translations")) {
			final double sign = inverse ? -1 : 1;
			final double[] d = {get(params, "dx", 0), get(params, "dy", 0), get(params, "dz", 0)};
			return new Step() {
				public double[] apply(double[] p) {
					return new double[] {p[0] + sign * d[0], p[1] + sign * d[1], p[2] + sign * d[2]};
				}
			};
		}
		if (name.equals("Ellipsoid_To_Geocentric") || name.equals("Geocentric_To_Ellipsoid")) {
			final GeocentricConverter conv = new GeocentricConverter(ellipsoid(params, ""));
			final boolean toGeocentric = name.startsWith("Ellipsoid") != inverse;
			return new Step() {
				public double[] apply(double[] p) {
					return toGeocentric ? toGeocentric(conv, p) : toGeodetic(conv, p);
				}
			};
		}
		if (name.equals("Molodenski")) {
			// Shift through geocentric coordinates between the two ellipsoids (heights dropped, dim 2).
			GeocentricConverter src = new GeocentricConverter(ellipsoid(params, "src_"));
			GeocentricConverter tgt = new GeocentricConverter(ellipsoid(params, "tgt_"));
			final GeocentricConverter from = inverse ? tgt : src;
			final GeocentricConverter to = inverse ? src : tgt;
			final double sign = inverse ? -1 : 1;
			final double[] d = {get(params, "dx", 0), get(params, "dy", 0), get(params, "dz", 0)};
			return new Step() {
				public double[] apply(double[] p) {
					double[] g = toGeocentric(from, new double[] {p[0], p[1], 0});
					return toGeodetic(to, new double[] {g[0] + sign * d[0], g[1] + sign * d[1], g[2] + sign * d[2]});
				}
			};
		}
		throw new b_2("unknown transform " + name);
	}

	private static double[] toGeocentric(GeocentricConverter conv, double[] p) {
		ProjCoordinate c = new ProjCoordinate(Math.toRadians(p[0]), Math.toRadians(p[1]), p[2]);
		conv.convertGeodeticToGeocentric(c);
		return new double[] {c.x, c.y, c.z};
	}

	private static double[] toGeodetic(GeocentricConverter conv, double[] p) {
		ProjCoordinate c = new ProjCoordinate(p[0], p[1], p[2]);
		conv.convertGeocentricToGeodetic(c);
		return new double[] {Math.toDegrees(c.x), Math.toDegrees(c.y), 0};
	}
}
