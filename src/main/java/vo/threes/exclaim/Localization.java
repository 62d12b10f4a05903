package vo.threes.exclaim;

import java.util.Locale;

/**
 * Bridge to provide localization support for Android
 *
 */
public class Localization {

	/**
	 * Returns language code / country code joined by a dash.
	 */
	public static String GetCurrentLocaleData() {
		Locale defaultLocale = Locale.getDefault();
		
		String languageCode = defaultLocale.getLanguage();
		String countryCode = defaultLocale.getCountry();
		
		// For example "en-US". An empty country gives "en-".
		String result = languageCode + "-" + countryCode;
		return result;
	}
	
}
