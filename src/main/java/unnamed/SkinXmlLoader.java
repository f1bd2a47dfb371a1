/*
 * Builds a skin configuration by reading a skin.xml stream and copying its attributes into nested
 * style objects. loadSkin opens the stream for a package, falls back to the app's own assets,
 * wraps the stream for parsing and hands the parser to parseSkin. parseSkin walks the document,
 * reads version data from the Skin tag and passes RootLayout to parseRootLayout. parseRootLayout
 * sends each known child tag to a method that fills one sub-object of the ClockTheme returned by
 * getHelper. Parsing is a single forward pass, so each handler reads attributes while the parser
 * sits on its start tag, and errors are logged, keeping whatever was filled so far.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SkinXmlLoader {
	/**
	 * Factory hook for the result object, which a subclass may override. A null return makes
	 * loadSkin return null without parsing.
	 */
	protected ScaledHelper newSkinConfig(String packageName) {
		return new ScaledHelper(packageName);
	}

	public ScaledHelper loadSkin(Context context, String packageName) {

		// The name "default" is replaced by one fixed package name, so both the stream lookup and
		// the ScaledHelper built below receive that name instead.
		packageName = packageName.equals("default") ? "com.smart.alarmclock.sleeptrack.free": packageName;

		// SkinStreams may yield null, as the next check shows. The asset fallback runs only then,
		// and only when a context is available.
		InputStream in = SkinStreams.openStream(context, packageName, "skin.xml");

		if (in == null && context != null) {
			AssetManager assetManager = null;

			// Failures to open the asset are logged and leave in as null; execution then continues
			// to the parser step below instead of returning.
			try {
				assetManager = context.getResources().getAssets();
				in = assetManager.open("skin.xml");
			} catch (Resources.NotFoundException e) {
				Logger.error("SkinXmlParser", "handleSkinXml NotFoundException", e);
			} catch (IOException e) {
				Logger.error("SkinXmlParser", "handleSkinXml IOException", e);
			}
		}

		// createParser may return null. In that case no config is built, and the method returns
		// null after closing the stream.
		XmlPullParser parser = SkinStreams.createParser(new XmlStreamHelper.EncodingStream(in));
		ScaledHelper skinConfig = null;
		if (parser != null) {

			skinConfig = newSkinConfig(packageName);

			if (skinConfig == null) {
				return null;
			}

			// Parsing fills skinConfig in place. Parse errors are caught and logged inside
			// parseSkin, so a partly filled config is still returned to the caller.
			parseSkin(parser, skinConfig);
		}

		// Closes the stream on every path that reaches this point. A failing close is ignored
		// because the config has already been built by then.
		if (null != in) {
			try {
				in.close();
			} catch (IOException e) {
				// skip
			}
		}
		return skinConfig;
	}

	/**
	 * Drives the top-level pass. Any event other than a start tag is skipped; Skin supplies scale
	 * and count, and RootLayout is handed off while the parser is still positioned on its start
	 * tag.
	 */
	public void parseSkin(XmlPullParser
			parser, ScaledHelper skinConfig) {
		if (parser == null || skinConfig == null || !(skinConfig instanceof ScaledHelper)) {
			return;
		}

		try {
			// The loop begins with getEventType rather than next(), so a parser that is already on
			// a start tag has that tag handled as well.
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();

					if (tagName.equals("Skin")) {
						// Float.valueOf throws on a missing or non-numeric version. The catch-all
						// below logs the exception, and the rest of the document is then not read.
						skinConfig.scale = Float.valueOf(parser.getAttributeValue(null, "version"));
						skinConfig.count = AttrParser.parseInt(parser.getAttributeValue(null, "vercode"));
					} else if (tagName.equals("RootLayout")) {
						// parseRootLayout consumes events up to the matching RootLayout end tag.
						// After it returns, this loop resumes by calling next().
						parseRootLayout(parser, skinConfig.getHelper());
					}
				}
			}
		} catch (XmlPullParserException e) {
			Logger.error("SkinXmlParser", "", e);
		} catch (IOException e) {
			Logger.error("SkinXmlParser", "", e);
		} catch (Exception e) {
			Logger.error("SkinXmlParser", "", e);
		}
	}

	/**
	 * Attributes must be read before next() moves the parser off the RootLayout start tag. tagName
	 * is captured so that the loop stops at the matching end tag.
	 */
	private void parseRootLayout(XmlPullParser parser, ClockTheme rootLayout) throws XmlPullParserException, IOException {
		readRootAttributes(parser, rootLayout);

		String tagName = parser.getName();

		for (int eventType = parser.next(); XmlPullParser.END_DOCUMENT != eventType; eventType = parser.next()) {
			// getName returns null for text events, but the result is only dereferenced for start
			// and end tags.
			String nodeName = parser.getName();

			if (XmlPullParser.END_TAG == eventType) {
				// Only an end tag with this element's own name ends the walk. End tags of children
				// such as ClockPlate are passed over.
				if (nodeName.equals(tagName)) {
					return;
				}
			} else if (XmlPullParser.START_TAG == eventType) {
				// Apart from Scene, each handler only reads the attributes of the current start
				// tag and leaves the parser there. Any children of that tag are then visited by
				// this same loop, and unknown tag names are ignored.
				if (nodeName.equals("ClockPlate")) {
					parseDayStyle(parser, rootLayout.dayStyle);
				} else if (nodeName.equals("Scene")) {
					parseScene(parser, rootLayout.scene);
				} else if (nodeName.equals("TimerView")) {
					parseTimerStyle(parser, rootLayout.colors);
				} else if (nodeName.equals("CommonView")) {
					parseNavigationStyle(parser, rootLayout.styles);
				} else if (nodeName.equals("MenuLayout")) {
					parseRoomStyle(parser, rootLayout.menu);
				} else if (nodeName.equals("CalendarLayout")) {
					parseCalendarEventStyle(parser, rootLayout.calendarLayout);
				}
			}
		}
	}

	/**
	 * Chained assignments give one attribute to several fields. For example, cps sets rippleColor,
	 * floatRippleColor and itemStyle.rippleColor to the same parsed value, and icbell sets both
	 * bellIcon and itemStyle.alarmIconId, so itemStyle must already be non-null.
	 */
	private void readRootAttributes(XmlPullParser parser, ClockTheme theme) {
		theme.floatBackground = theme.backgroundName = AttrParser.parseResource(parser.getAttributeValue(null, "icfloat"));
		theme.floatPlusIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icplus"));
		theme.disabledIconId = AttrParser.parseResource(parser.getAttributeValue(null, "icoff"));
		theme.enabledIconId = AttrParser.parseResource(parser.getAttributeValue(null, "icon"));
		theme.bellIcon = theme.itemStyle.alarmIconId = AttrParser.parseResource(parser.getAttributeValue(null, "icbell"));

		theme.alarmIcon = AttrParser.parseResource(parser.getAttributeValue(null, "navalarm"));
		theme.calendarIcon = AttrParser.parseResource(parser.getAttributeValue(null, "navcalen"));
		theme.sceneIcon = AttrParser.parseResource(parser.getAttributeValue(null, "navscene"));
		theme.moreIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icmenu"));

		theme.tipColor = AttrParser.parseColor(parser.getAttributeValue(null, "tctip"));

		theme.titleColor = theme.textColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcfirst"));
		theme.subtitleColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcsec"));

		theme.titleSelectColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcnavFocus"));
		theme.unfocusColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcunfocus"));

		theme.themeColor = AttrParser.parseColor(parser.getAttributeValue(null, "cms"));
		theme.rippleColor = theme.floatRippleColor = theme.itemStyle.rippleColor = AttrParser.parseColor(parser.getAttributeValue(null, "cps"));
		theme.dividerColor = theme.lineColor = AttrParser.parseColor(parser.getAttributeValue(null, "cdiv"));
		theme.nlColor = AttrParser.parseColor(parser.getAttributeValue(null, "cnl"));
		theme.ctipColor = AttrParser.parseColor(parser.getAttributeValue(null, "ctip"));
		theme.calendarIconId = AttrParser.parseResource(parser.getAttributeValue(null, "icaddcal"));

		theme.titleBarBackground = AttrParser.parseResource(parser.getAttributeValue(null, "bgtip"));
		theme.ictipIcon = AttrParser.parseResource(parser.getAttributeValue(null, "ictip"));
		theme.msTip = AttrParser.parseResource(parser.getAttributeValue(null, "mstip"));
	}

	/**
	 * Uses the same end-tag scan as parseRootLayout, bounded here by the Scene end tag. Attributes
	 * are read first, while the parser is still on the Scene start tag.
	 */
	private void parseScene(XmlPullParser parser, ClockFace scene) throws XmlPullParserException, IOException {
		readSceneAttributes(parser, scene);

		String tagName = parser.getName();

		for (int eventType = parser.next(); XmlPullParser.END_DOCUMENT != eventType; eventType = parser.next()) {
			String nodeName = parser.getName();

			if (XmlPullParser.END_TAG == eventType) {
				if (nodeName.equals(tagName)) {
					return;
				}
			} else if (XmlPullParser.START_TAG == eventType) {
				if (nodeName.equals("Wheel")) {
					// Each Wheel tag appends a new GearConfig, so wheels build up in document
					// order. For the single-valued tags below, a repeated tag replaces the
					// position read earlier.
					scene.wheels.add(parseWheelItem(parser));
				} else if (nodeName.equals("h1")) {
					scene.hour1 = parseLabelPosition(parser);
				} else if (nodeName.equals("h2")) {
					scene.hour2 = parseLabelPosition(parser);
				} else if (nodeName.equals("cn")) {
					scene.colon = parseLabelPosition(parser);
				} else if (nodeName.equals("m1")) {
					scene.minute1 = parseLabelPosition(parser);
				} else if (nodeName.equals("m2")) {
					scene.minute2 = parseLabelPosition(parser);
				} else if (nodeName.equals("week")) {
					scene.week = parseLabelPosition(parser);
				} else if (nodeName.equals("mode")) {
					scene.mode = parseLabelPosition(parser);
				}
			}
		}
	}

	/**
	 * Reads only the attributes of the Scene start tag. The digit images icnum0 to icnum9 fill
	 * num0 to num9, and the seven weekday images each fill the field for their day.
	 */
	private void readSceneAttributes(XmlPullParser parser, ClockFace scene) throws XmlPullParserException, IOException {
		scene.background = AttrParser.parseResource(parser.getAttributeValue(null, "background"));
		scene.bgPlate = AttrParser.parseResource(parser.getAttributeValue(null, "bgplate"));
		scene.hourIcon = AttrParser.parseResource(parser.getAttributeValue(null, "ich"));
		scene.minuteIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icm"));
		scene.secondIcon = AttrParser.parseResource(parser.getAttributeValue(null, "ics"));
		scene.separatorIcon = AttrParser.parseResource(parser.getAttributeValue(null, "spgs"));
		scene.drawAll = AttrParser.parseBoolean(parser.getAttributeValue(null, "DrawAll"));
		scene.pointIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icpt"));
		scene.hourX = AttrParser.parseFloat(parser.getAttributeValue(null, "pxh"));
		scene.hourY = AttrParser.parseFloat(parser.getAttributeValue(null, "pyh"));
		scene.minuteX = AttrParser.parseFloat(parser.getAttributeValue(null, "pxm"));
		scene.minuteY = AttrParser.parseFloat(parser.getAttributeValue(null, "pym"));
		scene.secondX = AttrParser.parseFloat(parser.getAttributeValue(null, "pxs"));
		scene.secondY = AttrParser.parseFloat(parser.getAttributeValue(null, "pys"));
		scene.num0 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum0"));
		scene.num1 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum1"));
		scene.num2 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum2"));
		scene.num3 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum3"));
		scene.num4 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum4"));
		scene.num5 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum5"));
		scene.num6 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum6"));
		scene.num7 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum7"));
		scene.num8 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum8"));
		scene.num9 = AttrParser.parseResource(parser.getAttributeValue(null, "icnum9"));

		scene.amIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icam"));
		scene.pmIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icpm"));
		scene.cnIcon = AttrParser.parseResource(parser.getAttributeValue(null, "iccn"));

		scene.monIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icmon"));
		scene.tueIcon = AttrParser.parseResource(parser.getAttributeValue(null, "ictue"));
		scene.wedIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icwed"));
		scene.thuIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icthu"));
		scene.friIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icfri"));
		scene.satIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icsat"));
		scene.sunIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icsun"));
	}

	/**
	 * Each call builds a new position from the current tag's attributes. An absent attribute
	 * reaches AttrParser as null, because getAttributeValue returns null when the attribute is
	 * missing.
	 */
	private LabelPosition parseLabelPosition(XmlPullParser parser) {
		LabelPosition position = new LabelPosition();
		position.x = AttrParser.parseFloat(parser.getAttributeValue(null, "x"));
		position.y = AttrParser.parseFloat(parser.getAttributeValue(null, "y"));
		position.color = AttrParser.parseColor(parser.getAttributeValue(null, "color"));
		position.scale = AttrParser.parseFloat(parser.getAttributeValue(null, "scale"));
		return position;
	}

	/**
	 * Reads x, y and v as floats, dwheel as a resource and anim as an int, all from the current
	 * Wheel tag.
	 */
	private GearConfig parseWheelItem(XmlPullParser parser) {
		GearConfig wheel = new GearConfig();
		wheel.x = AttrParser.parseFloat(parser.getAttributeValue(null, "x"));
		wheel.y = AttrParser.parseFloat(parser.getAttributeValue(null, "y"));
		wheel.value = AttrParser.parseFloat(parser.getAttributeValue(null, "v"));
		wheel.drawWheel = AttrParser.parseResource(parser.getAttributeValue(null, "dwheel"));
		wheel.anim = AttrParser.parseInt(parser.getAttributeValue(null, "anim"));
		return wheel;
	}

	/**
	 * Unlike the other handlers, this one parses its colors with a fallback taken from application
	 * resources. That lookup needs the application instance to be available when parsing runs.
	 */
	private void parseDayStyle(XmlPullParser parser, ClockTheme.DayStyle dayStyle) {
		String todayIcon = parser.getAttributeValue(null, "ictoday");
		String downIcon = parser.getAttributeValue(null, "icdown");
		String dateColor = parser.getAttributeValue(null, "tcdate");
		String todayColor = parser.getAttributeValue(null, "tctoday");
		String dayColor = parser.getAttributeValue(null, "tcday");
		String focusColor = parser.getAttributeValue(null, "tcfocus");
		String unselColor = parser.getAttributeValue(null, "tcunsel");
		String dayBg = parser.getAttributeValue(null, "bgday");

		Resources resources = MainApp.getInstance().getApplicationContext().getResources();
		dayStyle.todayBackground = AttrParser.parseResource(todayIcon);
		dayStyle.arrowIcon = AttrParser.parseResource(downIcon);
		dayStyle.titleColor = dayStyle.monthTitleColor = AttrParser.parseColor(dateColor, resources.getColor(R.color.white));
		// The tctoday value fills three fields at once, so today's color, today's text color and
		// the month highlight color always start out equal.
		dayStyle.todayColor = dayStyle.todayTextColor = dayStyle.monthHighlightColor =  AttrParser.parseColor(todayColor, resources.getColor(R.color.white));
		dayStyle.textColor =  AttrParser.parseColor(dayColor, resources.getColor(R.color.white));
		dayStyle.focusColor =  AttrParser.parseColor(focusColor, resources.getColor(R.color.colorAccent));
		dayStyle.otherMonthColor =  AttrParser.parseColor(unselColor,resources.getColor(R.color.calendar_not_current));
		dayStyle.dayBg = AttrParser.parseResource(dayBg);

	}

	/**
	 * Reads only the attributes of the TimerView tag. Each attribute is parsed as either a
	 * resource or a color, and none of them is given a fallback.
	 */
	private void parseTimerStyle(XmlPullParser parser, TimerStyle theme) {
		theme.pauseIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icpause"));
		theme.startIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icstart"));
		theme.lapIcon = AttrParser.parseResource(parser.getAttributeValue(null, "iclap"));
		theme.resetIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icreset"));

		theme.circleOriColor = AttrParser.parseColor(parser.getAttributeValue(null, "bgcCircle"));
		theme.goSleepGradientStart = AttrParser.parseColor(parser.getAttributeValue(null, "btnStart"));
		theme.goSleepGradientEnd = AttrParser.parseColor(parser.getAttributeValue(null, "btnEnd"));

		theme.goSleepTextColor = AttrParser.parseColor(parser.getAttributeValue(null, "sleep"));
		theme.historyTextColor = AttrParser.parseColor(parser.getAttributeValue(null, "sleepHistory"));
		theme.circleColor = AttrParser.parseColor(parser.getAttributeValue(null, "fgcCircle"));

		theme.dotColor = AttrParser.parseColor(parser.getAttributeValue(null, "cDot"));

		theme.pickerFontColor = AttrParser.parseColor(parser.getAttributeValue(null, "ntc"));
		theme.textColor = AttrParser.parseColor(parser.getAttributeValue(null, "notc"));
		theme.accentColor = AttrParser.parseColor(parser.getAttributeValue(null, "cOrd"));
		theme.primaryColor = AttrParser.parseColor(parser.getAttributeValue(null, "crec"));

	}

	/**
	 * Fills the navigation style from the CommonView tag. This comes to two colors, two resources
	 * and a text color.
	 */
	private void parseNavigationStyle(XmlPullParser parser, NavigationStyle theme) {
		theme.addColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcadd"));
		theme.backgroundColor = AttrParser.parseColor(parser.getAttributeValue(null, "cbc"));

		theme.icon = AttrParser.parseResource(parser.getAttributeValue(null, "icback"));
		theme.preImage = AttrParser.parseResource(parser.getAttributeValue(null, "imgpre"));

		theme.textColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcscene"));
	}

	/**
	 * Reads thirteen event categories, each as a triple of text color, background and icon. The
	 * timer triple uses attribute names that differ from the common tc, bg and ic pattern.
	 */
	private void parseCalendarEventStyle(XmlPullParser parser, CalendarEventStyle calendarStyle) throws XmlPullParserException, IOException {

  		calendarStyle.annivColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcAnniv"));
		calendarStyle.annivBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgAnniv"));
		calendarStyle.annivIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icAnniv"));

		calendarStyle.birthColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcBirth"));
		calendarStyle.birthBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgBirth"));
		calendarStyle.birthIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icBirth"));

		calendarStyle.caleColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcCale"));
		calendarStyle.caleBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgCale"));
		calendarStyle.caleIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icCale"));

		calendarStyle.customColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcCustom"));
		calendarStyle.customBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgCustom"));
		calendarStyle.customIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icCustom"));

		calendarStyle.drinkColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcDrink"));
		calendarStyle.drinkBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgDrink"));
		calendarStyle.drinkIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icDrink"));

		calendarStyle.eyeColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcEye"));
		calendarStyle.eyeBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgEye"));
		calendarStyle.eyeIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icEye"));

		calendarStyle.holiColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcHoli"));
		calendarStyle.holiBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgHolid"));
		calendarStyle.holiIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icHoli"));

		calendarStyle.exerColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcExer"));
		calendarStyle.exerBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgExer"));
		calendarStyle.exerIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icExer"));

		calendarStyle.sedenColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcSeden"));
		calendarStyle.sedenBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgSeden"));
		calendarStyle.sedenIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icSeden"));

		calendarStyle.sleepColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcSleep"));
		calendarStyle.sleepBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgSleep"));
		calendarStyle.sleepIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icSleep"));

		calendarStyle.timerColor = AttrParser.parseColor(parser.getAttributeValue(null, "ColorTimer"));
		calendarStyle.timerBgPic = AttrParser.parseResource(parser.getAttributeValue(null, "PicTimerBg"));
		calendarStyle.timerIconPic = AttrParser.parseResource(parser.getAttributeValue(null, "PictrIcon"));

		calendarStyle.getupColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcGetup"));
		calendarStyle.getupBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgGetup"));
		calendarStyle.getupIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icGetup"));

		calendarStyle.appColor = AttrParser.parseColor(parser.getAttributeValue(null, "tcApp"));
		calendarStyle.appBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgApp"));
		calendarStyle.appIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icApp"));

		// An absent or empty icAlpha gives 1f. Otherwise the text is parsed, so for example
		// icAlpha="0.5" gives an alpha of 0.5.
		String alpha = parser.getAttributeValue(null, "icAlpha");
		if(null != alpha && 0 != alpha.length()){
			calendarStyle.alpha = AttrParser.parseFloat(alpha);
		}else{
			calendarStyle.alpha = 1f;
		}

		calendarStyle.maskBg = AttrParser.parseResource(parser.getAttributeValue(null, "bgMask"));
		// cps is also read in readRootAttributes. Here it is taken from the CalendarLayout tag and
		// stored only in calendarStyle.
		calendarStyle.cpsColor = AttrParser.parseColor(parser.getAttributeValue(null, "cps"));
	}

	/**
	 * Fills the menu style from the MenuLayout tag's attributes. The icsw value is assigned to
	 * both stopWatch and stopWatchIcon.
	 */
	private void parseRoomStyle(XmlPullParser parser, RoomStyle theme) {
		theme.drawerBackground = AttrParser.parseResource(parser.getAttributeValue(null, "background"));
		theme.textColor = AttrParser.parseColor(parser.getAttributeValue(null, "tc"));
		theme.timer = AttrParser.parseResource(parser.getAttributeValue(null, "ictr"));
		theme.stopWatch = theme.stopWatchIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icsw"));
		theme.sleep = AttrParser.parseResource(parser.getAttributeValue(null, "icsl"));
		theme.wallIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icwall"));
		theme.bedSideIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icbed"));
		theme.settingIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icset"));
		theme.feedbackIcon = AttrParser.parseResource(parser.getAttributeValue(null, "icfeed"));

	}
}
