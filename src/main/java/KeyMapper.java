/*
 * Detects the handset vendor once and records the raw codes of its soft and special keys, then
 * translates raw key codes into a fixed set of application codes. A single instance is created
 * when the class is initialised. Its constructor builds a MainMenu canvas only to query key names
 * and game actions, and it sets platform before calling the find methods, each of which branches
 * on that string. mapKeyCode first handles the digit, pound and star keys through the Canvas
 * constants, then compares against the detected codes, and finally falls back to the canvas game
 * action.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyMapper {

	private final Canvas canvas;
	private final String platform;
	/**
	 * Eager singleton, built during class initialisation, so all platform probing and key lookups
	 * finish before getInstance can return.
	 */
	private static final KeyMapper instance = new KeyMapper();
	private int leftSoftKey;
	private int rightSoftKey;
	/**
	 * Holds 0 on platforms where its find method has no key to report.
	 */
	private int altSoftKey;
	private int clearKey;
	private int extraKey;

	private KeyMapper()
	{ 
		// Used in this class only for getKeyName and getGameAction, which need a Canvas instance.
		canvas = new MainMenu();
		// Must be set before the find calls below, because each of them reads platform.
		platform = KeyMapper.detectPlatform();
		System.out.println ( "FlatForm Name:" + platform ); 
		leftSoftKey = findLeftSoftKey(); System.out.println( "SOFTKEY_LEFT: " + leftSoftKey );
		rightSoftKey = findRightSoftKey();
		altSoftKey = findAltSoftKey();
		clearKey = findClearKey();
		extraKey = findExtraKey();
	}

	public static KeyMapper getInstance() { return instance; }

	private static String detectPlatform()
	{
		// If the microedition.platform property is null, indexOf throws. The catch then lets
		// detection fall through to the class probes.
		try {
			String sysPlatform;
			if ((sysPlatform = System.getProperty("microedition.platform")).indexOf( "Nokia") != -1) return "nokia";
			else if (sysPlatform.indexOf("SonyEricsson") != -1) return "SE";
		} catch (Throwable ex) {}
		// Each probe tries to load a vendor-specific class. The first class that loads decides the
		// result, and a failure of any kind moves on to the next probe.
		try { Class.forName("com.samsung.util.Vibration"); return "samsung";
		} catch (Throwable th) {}
		try { Class.forName("com.motorola.multimedia.Vibrator"); return "motorola";
		} catch (Throwable th) {}
		try { Class.forName("com.motorola.graphics.j3d.Effect3D"); return "motorola";
		} catch (Throwable th) {}
		try { Class.forName("com.motorola.multimedia.Lighting"); return "motorola";
		} catch (Throwable th) {}
		try { Class.forName("com.motorola.multimedia.FunLight"); return "motorola";
		} catch (Throwable th) {}
		try { Class.forName("com.siemens.mp.io.File"); return "siemens";
		} catch (Throwable th) {}
		try { Class.forName("mmpp.media.MediaPlayer"); return "LG";
		} catch (Throwable th) {}
		try { Class.forName("mmpp.phone.Phone"); return "LG";
		} catch (Throwable th) {}
		try { Class.forName("mmpp.lang.MathFP"); return "LG";
		} catch (Throwable th) {}
		try { Class.forName("mmpp.media.BackLight"); return "LG";
		} catch (Throwable th) {}
		return "NA";
	}

	private int findLeftSoftKey()
	{
		try {
			if (platform.equals ( "motorola" ) ) { // Motorola
				String aName = ""; String bName = ""; String cName = "";
				// getKeyName rejects an invalid code with IllegalArgumentException. The name then
				// stays empty and matches none of the tests below.
				try { aName = canvas.getKeyName ( -21 ).toUpperCase(); } catch ( IllegalArgumentException ile ) {}
				try { bName = canvas.getKeyName ( 21 ).toUpperCase(); } catch ( IllegalArgumentException ile ) {}
				try { cName = canvas.getKeyName ( -20 ).toUpperCase(); } catch ( IllegalArgumentException ile ) {}
				// A name containing SOFT and 1 wins over one containing SOFT and LEFT, and within
				// each test the codes are tried in the order -21, 21, -20. Example: if only code
				// 21 is named SOFT1, 21 is returned.
				if ( aName.indexOf ( "SOFT" ) >= 0 && aName.indexOf ( "1" ) >= 0 ) return -21;
				if ( bName.indexOf ( "SOFT" ) >= 0 && bName.indexOf ( "1" ) >= 0 ) return 21;
				if ( cName.indexOf ( "SOFT" ) >= 0 && cName.indexOf ( "1" ) >= 0 ) return -20;
				if ( aName.indexOf ( "SOFT" ) >= 0 && aName.indexOf ( "LEFT" ) >= 0 ) return -21;
				if ( bName.indexOf ( "SOFT" ) >= 0 && bName.indexOf ( "LEFT" ) >= 0 ) return 21;
				if ( cName.indexOf ( "SOFT" ) >= 0 && cName.indexOf ( "LEFT" ) >= 0 ) return -20;
				/* No matched condition, use default key */
				return -21;
			} else if ( platform.equals ( "nokia" ) ) { // Nokia Platforms
				// Every platform except Motorola and Siemens gets -6, as does any exception.
				// Siemens gets -1.
				return -6;
			}
			else if ( platform.equals ( "samsung" ) ) { // Samsung Platform
				return -6;
			}
			else if ( platform.equals ( "siemens" ) ) { // Siemens Platform
				return -1;
			}
			else if ( platform.equals ("SE") ) { // SonyEricsson Platform
				return -6;
			}
			else if ( !platform.equals ( "NA" ) ) {
				return -6;
			} else {
				return -6;
			}
		} catch ( Throwable e ) { return -6; }
	}

	private int findRightSoftKey()
	{
		try {
			if (platform.equals ( "motorola" ) ) {
				String aName = ""; String bName = ""; String cName = "";
				try { aName = canvas.getKeyName ( 21 ).toUpperCase(); } catch ( IllegalArgumentException ile ) {}
				try { bName = canvas.getKeyName ( -22 ).toUpperCase(); } catch ( IllegalArgumentException ile ) {}
				try { cName = canvas.getKeyName ( 22 ).toUpperCase(); } catch ( IllegalArgumentException ile ) {}
				// Names containing SOFT and 2 are checked before names containing SOFT and RIGHT.
				// With no match, the Motorola default is -7.
				if ( bName.indexOf ( "SOFT" ) >= 0 && bName.indexOf ( "2" ) >= 0 ) return -22;
				if ( aName.indexOf ( "SOFT" ) >= 0 && aName.indexOf ( "2" ) >= 0 ) return -22;
				if ( cName.indexOf ( "SOFT" ) >= 0 && cName.indexOf ( "2" ) >= 0 ) return 22;
				if ( bName.indexOf ( "SOFT" ) >= 0 && bName.indexOf ( "RIGHT" ) >= 0 ) return -21;
				if ( aName.indexOf ( "SOFT" ) >= 0 && aName.indexOf ( "RIGHT" ) >= 0 ) return 22;
				if ( cName.indexOf ( "SOFT" ) >= 0 && cName.indexOf ( "RIGHT" ) >= 0 ) return -22;
				/* No matched condition, use default key */
				return -7;
			} else if ( platform.equals ( "nokia" ) )
			{
				return -7;
			} else if ( platform.equals ( "samsung" ) ) { return -7; }
			else if ( platform.equals ( "siemens" ) )
			{
				String bName="";
				// On Siemens the name of code -4 decides: if it contains SOFT plus 4 or RIGHT, the
				// result is -4, otherwise -7. A null name makes toUpperCase throw, and the outer
				// catch also gives -7.
				if ( ( bName=canvas.getKeyName(-4).toUpperCase() ).indexOf( "SOFT" ) >= 0 )
				{
					if ( bName.indexOf ( "4" ) >= 0 ) return -4;
					if ( bName.indexOf ( "RIGHT" ) >= 0 ) return -4;
				}
				return -7;
			} else if ( platform.equals ("SE") ) { return -7; }
			else if ( platform.equals ( "NA" ) ) {
				try
				{
					// Scans codes -125 to 125, skipping 0, for a SOFT name containing 2, 4 or
					// RIGHT. A match, a scan that finds nothing and an exception all give -7.
					for (int i = -125; i<=125; i++)
					{
						if (i== 0) continue;
						String sName = canvas.getKeyName( i ).toUpperCase();
						if ( sName.indexOf ( "SOFT" ) >= 0 )
							if (sName.indexOf("2") >= 0 || sName.indexOf("4") >= 0 || sName.indexOf ( "RIGHT" ) >= 0) {
								return -7;							 
							}
					}  // no matched condition, use default
					return -7;
				} catch (Throwable th) { }
				return -7;
			}
			else { return -7; }
		}catch(Throwable e) { return -7;} // no match condition , use default
	} // end findRightSoftKey()

	private int findAltSoftKey()
	{
		try {
			if ( platform.equals ( "motorola" ) ) {
				// Only Motorola (-23) and Nokia (-5) check a key name here. Sony Ericsson is fixed
				// at -10, and every other platform or a failed lookup yields 0.
				String s = canvas.getKeyName ( -23 ).toUpperCase();
				if ( s.indexOf("SOFT") >= 0 ) return -23;
				return 0;
			} else if ( platform.equals ( "nokia" ) )
			{
				String s = canvas.getKeyName ( -5 ).toUpperCase(); // try -5
				if ( s.indexOf("SOFT") >= 0) return -5;
				return 0;
			} else if ( platform.equals ( "samsung" ) ) {
				return 0;
			} else if ( platform.equals ("siemens") ) {
				return 0;
			} else if ( platform.equals ("SE") ) {
				return -10;
			} 
			else {
				return 0;
			}
		} catch (Throwable th) {
			return 0;
		}
	} // end findAltSoftKey()

	private int findClearKey()
	{
		// Unlike the other find methods, an exception here yields -8 rather than 0.
		try {
			if ( platform.equals ( "motorola" ) )
			{
				return 0;
			} else if ( platform.equals ( "nokia" ) ) {
				// On Nokia and Sony Ericsson the name test does not change the outcome, since -8
				// is returned either way. Samsung gets -8 only when the name contains CLEAR.
				String s = canvas.getKeyName ( -8 ).toUpperCase(); // try -8
				if ( s.indexOf("CLEAR") >= 0) return -8;
				return -8;
			} else if ( platform.equals ( "samsung" ) )
			{
				String s = canvas.getKeyName ( -8 ).toUpperCase(); // try -8
				if ( s.indexOf("CLEAR") >= 0) return -8;
				return 0;
			} else if ( platform.equals ( "siemens" ) ) {
				return 0;
			} else if ( platform.equals ("SE") ) {
				String s = canvas.getKeyName ( -8 ).toUpperCase(); // try -8
				if ( s.indexOf("CLEAR") >= 0) return -8;
				else s = canvas.getKeyName ( -8 ).toUpperCase(); // try -8
				if ( s.indexOf("C") >= 0) return -8;
				return -8;
			} 
			else {
				return 0;
			}
		}catch(Throwable e) { return -8;}
	}

	private int findExtraKey()
	{
		try {
			// Only Sony Ericsson has an extra key, -11. Every other platform and any exception
			// give 0.
			if ( platform.equals ( "motorola" ) ) {
				return 0;
			} else if ( platform.equals ( "nokia" ) ) {
				return 0;
			} else if ( platform.equals ( "samsung" ) ) {
				return 0;
			} else if ( platform.equals ( "siemens" ) ) {
				return 0;
			} else if ( platform.equals ( "SE" ) ) {
				return -11;
			} 
			else {
				return 0;
			}
		}catch(Throwable e) {return 0;}
	}

	// digits '0'-'9' map to 200-209, '#' to 211, '*' to 212;
	// special keys to negative codes, game actions to 221-225, anything else to 254
	public final int mapKeyCode(int keyCode) {
		// The number, pound and star keys are checked first so no detected key can shadow them.
		// Example: KEY_NUM5 maps to 205.
		switch (keyCode) {
		case Canvas.KEY_NUM0:
			return 200;
		case Canvas.KEY_NUM1:
			return 201;
		case Canvas.KEY_NUM2:
			return 202;
		case Canvas.KEY_NUM3:
			return 203;
		case Canvas.KEY_NUM4:
			return 204;
		case Canvas.KEY_NUM5:
			return 205;
		case Canvas.KEY_NUM6:
			return 206;
		case Canvas.KEY_NUM7:
			return 207;
		case Canvas.KEY_NUM8:
			return 208;
		case Canvas.KEY_NUM9:
			return 209;
		case Canvas.KEY_POUND:
			return 211;
		case Canvas.KEY_STAR:
			return 212;
		}

		System.out.print("keycode: " + keyCode + " - SoftKey_Left: " + rightSoftKey);

		// The detected codes are tested in the order left, right, clear, extra, alt, so when two
		// share a value the earlier mapping wins. Example: on Siemens, clearKey, extraKey and
		// altSoftKey are all 0, so a raw 0 maps to -204.
		if (keyCode == this.leftSoftKey) {
			return -201;
		}
		if (keyCode == this.rightSoftKey) {
			return -202;
		}

		if (keyCode == this.clearKey) {
			return -204;
		}
		if (keyCode == this.extraKey) {
			return -205;
		}
		if (keyCode == this.altSoftKey) {
			return -203;
		}
		// A raw -50 maps to -207 on every platform, but only after the detected keys have been
		// tested.
		if (keyCode == -50) {
			return -207;
		}
		int gameAction = 0;
		try {
			// The game actions UP, DOWN, LEFT, RIGHT and FIRE map to 221 through 225 in that
			// order. A code the canvas rejects gives 254, as does a code with no game action.
			if ((gameAction = canvas.getGameAction(keyCode)) == Canvas.UP)
				return 221;
		} catch (IllegalArgumentException iae) {
			return 254;
		}
		// gameAction is still 0 here when the canvas reports no action, so none of these tests
		// match and the result is 254.
		if (gameAction == Canvas.DOWN)
			return 222;
		if (gameAction == Canvas.LEFT)
			return 223;
		if (gameAction == Canvas.RIGHT)
			return 224;
		if (gameAction == Canvas.FIRE)
			return 225;
		return 254;
	}

}
