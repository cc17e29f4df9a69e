/*
 * Shows one station's details, read from the station content provider by row id, filling header,
 * photo, address, opening hours, price, transport connections, advice sections, PDF link and map.
 * The id comes from saved state, is replaced by a nonzero argument in onCreateView, or is set
 * later through showStation, and onSaveInstanceState keeps it across recreation. Photo and map
 * each try a bundled drawable, then a file in the external files directory, and otherwise start an
 * image loader (id 1 for the photo, id 0 for the map) whose result arrives in onLoadFinished. The
 * host activity must implement StationHost; its pane mode decides whether onResume sets the action
 * bar title.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager.LoaderCallbacks;
import android.content.ContentUris;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import org.springframework.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The station detail fragment.
 */
public final class StationFragment extends Fragment implements LoaderCallbacks<Drawable> {

    /**
     * Implemented by the activity that shows the station.
     */
    public interface StationHost {
        /**
         * When this returns true, onResume leaves the action bar title unchanged.
         */
        public boolean isTwoPane();

    }

    /**
     * Set in onAttach and cleared in onDetach, so null whenever the fragment is detached; onResume
     * checks it before use.
     */
    private StationHost host;

    /**
     * Hidden when the view is created and made visible only by showStation.
     */
    private LinearLayout contentBlock;
	private TextView subtitleView;
	private TextView titleView;
	private ImageView iconView;
	private ImageView pictureView;

	private LinearLayout mapBlock;
	private ImageView mapView;
	private TextView mapLinkView;

	private LinearLayout infoBlock;
	
	private TextView addressLabel;
	private TextView addressText;
	private TextView noteLabel;
	private TextView noteText;
	private LinearLayout servicesBlock;
	private LinearLayout linesBlock;
    private TextView pdfLinkView;
    private LinearLayout priceBlock;
    private TextView priceTitleView;
    private TextView priceText;
	
	private ScrollView scrollView;
		
	/**
	 * Row id of the shown station; 0 means none, so onCreateView skips showStation. onLoadFinished
	 * compares it with each loader's cacheTime to drop images for a station no longer shown.
	 */
	long stationId;

    /** Station codes that have a PDF guide to open.
     */
    private static ArrayList specialStationCodes = new ArrayList<String>();

    static {
        // Matched with equals against Station.stationCode in showStation, so case and spacing must
        // match exactly.
        specialStationCodes.add("ATALA");
        specialStationCodes.add("ATSZG");
        specialStationCodes.add("BEBRU");
        specialStationCodes.add("CHAJD");
        specialStationCodes.add("CHAJF");
        specialStationCodes.add("CHAJP");
        specialStationCodes.add("CHBRN");
        specialStationCodes.add("CHGVA");
        specialStationCodes.add("DEBEB");
        specialStationCodes.add("DEFFF");
        specialStationCodes.add("DEFRH");
        specialStationCodes.add("DEHBF");
        specialStationCodes.add("DEKOH");
        specialStationCodes.add("DENUE");
        specialStationCodes.add("DESTT");
        specialStationCodes.add("FRAEG");
        specialStationCodes.add("FRBOJ");
        specialStationCodes.add("FRLLE");
        specialStationCodes.add("FRMLW");
        specialStationCodes.add("FRMSC");
        specialStationCodes.add("FRPLD");
        specialStationCodes.add("FRPLY");
        specialStationCodes.add("FRPMO");
        specialStationCodes.add("FRPNO");
        specialStationCodes.add("FRPST");
        specialStationCodes.add("GBSPX");
        specialStationCodes.add("NLAMA");
        specialStationCodes.add("NLRTA");
        specialStationCodes.add("NLSPH");
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement StationHost.
        host = (StationHost)activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();

        host = null;

		// Hides the progress indicator that setLoading may have left on for a download still
		// running.
		getActivity().setProgressBarIndeterminateVisibility(false);

		// Loader 1 fetches the photo and loader 0 the map; stopLoading halts their delivery while
		// leaving them registered.
		if (getLoaderManager().getLoader(1) != null) {
			getLoaderManager().getLoader(1).stopLoading();
		}
        if (getLoaderManager().getLoader(0) != null) {
            getLoaderManager().getLoader(0).stopLoading();
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The title is only updated while the host shows one pane.
		if (host != null && !host.isTwoPane()) {
			// The station is read from the provider again on each resume; if its row is gone, the
			// generic results title is shown instead.
			final Station data = loadStation(stationId);
			if (data != null) {
				// Only a null stationInfoName falls back to stationName here, whereas showStation
				// also falls back when it is empty.
				final String name = data.stationInfoName != null ? data.stationInfoName : data.stationName;
				getActivity().getActionBar().setTitle(name);
			} else {
				getActivity().getActionBar().setTitle(R.string.title_results);
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key that onCreate reads back after the fragment is recreated.
		outState.putLong("currentStationId", stationId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {
			// onCreateView later overrides this restored id with any nonzero stationId argument,
			// so the argument wins over a station chosen through showStation.
			stationId = savedInstanceState.getLong("currentStationId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_station_details, container, false);
		
		scrollView = (ScrollView)view.findViewById(R.id.stations_scroll);
		
		contentBlock = (LinearLayout)view.findViewById(R.id.station_content);
		// Stays hidden until showStation fills it, so without a station the page is empty.
		contentBlock.setVisibility(View.GONE);
		
		iconView = (ImageView)view.findViewById(R.id.details_icon);
		titleView = (TextView)view.findViewById(R.id.details_title);
		subtitleView = (TextView)view.findViewById(R.id.details_subtitle);
		
		pictureView = (ImageView)view.findViewById(R.id.details_picture);
		
		infoBlock = (LinearLayout)view.findViewById(R.id.info_block);
		
		addressText = (TextView)view.findViewById(R.id.details_address);
		addressLabel = (TextView)view.findViewById(R.id.details_address_label);
		addressLabel.setText(getResources().getString(R.string.label_address));
		noteText = (TextView)view.findViewById(R.id.details_note);
		noteLabel = (TextView)view.findViewById(R.id.details_note_label);
		noteLabel.setText(getResources().getString(R.string.label_important));
		
		mapBlock = (LinearLayout)view.findViewById(R.id.details_map_block);
		mapLinkView = (TextView)view.findViewById(R.id.details_map_link);
		mapView = (ImageView)view.findViewById(R.id.details_map);
		
		
		servicesBlock = (LinearLayout)view.findViewById(R.id.details_services);
		linesBlock = (LinearLayout)view.findViewById(R.id.details_lines);
        pdfLinkView = (TextView)view.findViewById(R.id.details_station_pdf);

        priceBlock = (LinearLayout)view.findViewById(R.id.details_price_block);
        priceTitleView = (TextView)view.findViewById(R.id.details_price_title);
        priceText = (TextView)view.findViewById(R.id.details_price);

		// With neither a restored id nor a nonzero argument, stationId stays 0 and nothing is
		// loaded.
		if (getArguments() != null && getArguments().getLong("stationId", 0) != 0) {
			stationId = getArguments().getLong("stationId");
		}
		if (stationId != 0) {
			showStation(stationId);
		}

        return view;
	}

	/**
	 * Needs the views found in onCreateView, and the id must name an existing row, because the
	 * loaded station's fields are read without a null check. Each call resets the visibility of
	 * every block from the new data, so nothing from the previous station stays shown.
	 */
	public void showStation(final long id) {
		this.stationId = id;
		contentBlock.setVisibility(View.VISIBLE);
		if (scrollView != null) {
			// Returns to the top so a newly chosen station does not open mid-scroll.
			scrollView.smoothScrollTo(0, 0);
		}
		
		final Station data = loadStation(id);
		
		// Kept for the geo link built in the map section.
		double mapLatitude = data.latitude;
		double mapLongitude = data.longitude;
		
		if (data.hasStationInfo) {
			iconView.setImageDrawable(getResources().getDrawable(R.drawable.stationinfo_black));
		} else {
			iconView.setImageDrawable(getResources().getDrawable(R.drawable.stationinfo_grey));
		}
		
		final String title = data.stationInfoName;
		
		final String titleToShow;
		// A null or empty station-info name falls back to stationName; the chosen title is reused
		// in the price heading.
		if (title == null || title.isEmpty()) {
			titleToShow = data.stationName;
		} else {
			titleToShow = title;
		}
		titleView.setText(titleToShow);
		// Spring's StringUtils.capitalize upper-cases only the first letter of the country name.
		subtitleView.setText(data.cityInfo.name + " - " + StringUtils.capitalize(data.cityInfo.country.name));
		
		int picId;
		String imageName;

        // Try to find the photo in drawables
		imageName = "drawable/" + data.stationCode.toLowerCase(Locale.ENGLISH);
		// getIdentifier returns 0 when no bundled drawable has that name; code "FRPNO" would look
		// up "drawable/frpno".
		picId = getResources().getIdentifier(imageName, null, getActivity().getPackageName());
		if (picId != 0) {
			Drawable drawable = getResources().getDrawable(picId);
			pictureView.setImageDrawable(drawable);
		} else {
			// Otherwise look for a downloaded photo in files, or download it
			imageName = "station_pic_" + data.stationInventoryCode.toLowerCase(Locale.ENGLISH) + "_" + data.stationCode.toLowerCase(Locale.ENGLISH);
			// Inventory code "X1" and station code "ABC" give "station_pic_x1_abc.jpg"; the same
			// name goes to the loader as imageName, which onCreateLoader appends to the photo base
			// URL.
			final String picFile = imageName + ".jpg";
			File image = new File(getActivity().getExternalFilesDir(null), picFile);
			if (image.exists()) {
				BitmapDrawable drawable;
				drawable = new BitmapDrawable(getResources(), image.getAbsolutePath());
				// Target density is densityDpi times the density scale, e.g. 320 and 2.0 give 640.
				drawable.setTargetDensity((int)(getActivity().getResources().getDisplayMetrics().densityDpi * getResources().getDisplayMetrics().density));
				pictureView.setImageDrawable(drawable);
			} else {
				final Bundle args = new Bundle();
				args.putString("imageName", picFile);
				// restartLoader drops a previous station's running load. The placeholder stays
				// until onLoadFinished swaps it.
				getLoaderManager().restartLoader(1, args, StationFragment.this);
				pictureView.setImageResource(R.drawable.noimage_placeholder);
			}
		}

		// Hidden first and shown again only if an address or opening hours exist.
		infoBlock.setVisibility(View.GONE);
		
		final String address1 = data.address1;
		if (address1 != null) {
			infoBlock.setVisibility(View.VISIBLE);
			this.addressText.setVisibility(View.VISIBLE);
			this.addressLabel.setVisibility(View.VISIBLE);

			String address = address1;
			final String address2 = data.address2;
			if (address2 != null && !address2.isEmpty()) {
				address += "\n" + address2;
			}
			// "1 Main St", empty address2, zip "1000" and city "Town" give "1 Main St\n1000 Town";
			// an empty address2 adds no blank line.
			address += "\n" + data.zip + " " + data.cityInfo.name;
			
			this.addressText.setText(address);
		} else {
			this.addressLabel.setVisibility(View.GONE);
			this.addressText.setVisibility(View.GONE);
		}
		
		final String opening = data.openingHours;
		if (opening != null) {
            // Blank lines become single breaks: "Mon-Fri\n\n8-20" turns into "Mon-Fri\n8-20".
            String openingHours = opening.replaceAll("\n\n", "\n");
			noteLabel.setVisibility(View.VISIBLE);
			noteText.setText(openingHours);
			this.noteText.setVisibility(View.VISIBLE);
			infoBlock.setVisibility(View.VISIBLE);
		} else {
			this.noteLabel.setVisibility(View.GONE);
			this.noteText.setVisibility(View.GONE);
		}

        if (data.todoSee != null) {
            priceBlock.setVisibility(View.VISIBLE);
            // The format string's placeholder receives the title chosen above, not the raw station
            // name.
            priceTitleView.setText(
                    String.format(getResources().getString(R.string.price_activity_station),
                            titleToShow));
            priceText.setText(data.todoSee);
        } else {
            priceBlock.setVisibility(View.GONE);
        }

		// HashMap iteration has no fixed order, so entries may appear in any order, each as a bold
		// coloured key over a plain value.
		final HashMap<String, String> detailsMap = parseDetails(data.transportationConnections);
		if (detailsMap.size() > 0) {
			servicesBlock.setVisibility(View.VISIBLE);
			// Drops the previous station's rows before adding new ones.
			servicesBlock.removeAllViews();
			
			boolean isFirst = true;
			
			for (String key : detailsMap.keySet()) {
				final String value = detailsMap.get(key);
				
				final TextView keyView = new TextView(getActivity());
				keyView.setTextColor(0xFF8B236B);
				keyView.setTypeface(Typeface.DEFAULT_BOLD);
				keyView.setText(key.trim());
				
				// Every entry after the first gets a 10-pixel top margin to separate it from the
				// value above.
				if (!isFirst) {
					final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 10, 0, 0);
					keyView.setLayoutParams(params);
				}
				
				isFirst = false;
				
				final TextView valueView = new TextView(getActivity());
				valueView.setText(value.trim());
				
				servicesBlock.addView(keyView);
				servicesBlock.addView(valueView);
			}
		} else {
			servicesBlock.setVisibility(View.GONE);
		}
		
		final HashMap<String, String> linesMap = parseSections(data.advices);
		if (linesMap.size() > 0) { linesBlock.setVisibility(View.VISIBLE);
			linesBlock.removeAllViews();

			for (String key : linesMap.keySet()) {
				final String value = linesMap.get(key);
				
				final TextView keyView = new TextView(getActivity());
				keyView.setTextColor(0xFF8B236B);
				keyView.setTypeface(Typeface.DEFAULT_BOLD);
				keyView.setText(key.trim());
				
				// Unlike the services block, every section heading gets the margin, the first
				// included.
				final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 0);
				keyView.setLayoutParams(params);

                final TextView valueView = new TextView(getActivity());
                valueView.setText(value.trim());
				
				linesBlock.addView(keyView);
				linesBlock.addView(valueView);
			}
		} else {
			linesBlock.setVisibility(View.GONE);
		}

        boolean specialStationCode;
        specialStationCode = specialStationCodes.contains(data.stationCode);
        if (specialStationCode) {
            pdfLinkView.setVisibility(View.VISIBLE);
            int flags = pdfLinkView.getPaintFlags();
            flags |= Paint.UNDERLINE_TEXT_FLAG;
            pdfLinkView.setPaintFlags(flags);

            pdfLinkView.setOnClickListener(new PdfLinkClickListener(this, data));
        } else {
            pdfLinkView.setVisibility(View.GONE);
        }
		
		// A zero latitude or longitude counts as no position, so the map is hidden.
		if (data.latitude  == 0 || data.longitude == 0) {
			mapBlock.setVisibility(View.GONE);
		} else {
			mapBlock.setVisibility(View.VISIBLE);
			
			String inventory = data.stationInventoryCode.toLowerCase(Locale.ENGLISH);
			String stationCodeId = data.stationCode.toLowerCase(Locale.ENGLISH);
			// Named like the photo: inventory "x1" and code "abc" try drawable
			// "station_map_x1_abc", then file "station_map_x1_abc.png".
			String imageNameId = inventory + "_" + stationCodeId;

			String resourceName = "drawable/station_map_" + imageNameId;
			final int resId = getResources().getIdentifier(resourceName, null, getActivity().getPackageName());
			if (resId != 0) {
				final Drawable image = getResources().getDrawable(resId);
				mapView.setImageDrawable(image);
			} else {
				final String mapPicFile = "station_map_" + imageNameId + ".png";
				File image = new File(getActivity().getExternalFilesDir(null), mapPicFile);
				if (image.exists()) {
					BitmapDrawable drawable;
					drawable = new BitmapDrawable(getResources(), image.getAbsolutePath());
					drawable.setTargetDensity((int)(getActivity().getResources().getDisplayMetrics().densityDpi * getResources().getDisplayMetrics().density));
					mapView.setImageDrawable(drawable);
				} else {
					final Bundle args = new Bundle();
					args.putString("imageName", mapPicFile);
					// restartLoader drops a map load still running for a previous station.
					getLoaderManager().restartLoader(0, args, this);
					mapView.setImageResource(R.drawable.nomap_loading);
				}
			}

			// Locale.ENGLISH keeps the decimal point on every device: 48.5 and 2.25 give
			// "geo:48.500000,2.250000?z=15".
			final String linkUrl = String.format(Locale.ENGLISH, "geo:%f,%f?z=%d", mapLatitude, mapLongitude, 15);
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
			// Required because both click listeners start this intent from the application
			// context, not from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			final PackageManager packageManager = getActivity().getPackageManager();
			// Null when no installed app handles geo URIs; then the link is hidden and no new
			// click listeners are attached.
			final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

			if (resolveInfo != null) {
				mapLinkView.setVisibility(View.VISIBLE);
				
				mapView.setOnClickListener(new ImageIntentClickListener(this, intent));
				mapLinkView.setOnClickListener(new MapLinkClickListener(this, intent));
				int flags = mapLinkView.getPaintFlags();
				flags |= Paint.UNDERLINE_TEXT_FLAG; // underline the link
				mapLinkView.setPaintFlags(flags);				
			} else {
				mapLinkView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Queries CONTENT_URI with the id appended and converts the first row, returning null when the
	 * cursor has no rows; the cursor is closed before returning.
	 */
	private Station loadStation(final long id) {
		final Uri uri = ContentUris.appendId(StationContract.CONTENT_URI.buildUpon(), id).build();
		final Cursor cursor = getActivity().getApplicationContext().getContentResolver().query(
				uri,
				StationContract.PROJECTION,
				null, null, null);
		Station station = null;
		
		if (cursor.moveToFirst()) {
			station = Station.StationReader.fromCursor(cursor);
		}
		cursor.close();
		
		return station;
	}
	
	/**
	 * Decodes "&amp;", splits the text at blank lines, then splits each part at every ": " and
	 * keeps the first two pieces as key and value. A part without ": " is tried at the fullwidth
	 * colon U+FF1A; parts with neither are dropped, and a repeated key keeps its last value. "Bus:
	 * 12\n\nTaxi: rank" gives {Bus=12, Taxi=rank}, while "Bus: 12: night" keeps only "12".
	 */
	private static HashMap<String, String> parseDetails(String details) {
		final HashMap<String, String> map = new HashMap<String, String>();
		
		if (details != null) {
			details = details.replaceAll("&amp;", "&");
			
			final String[] parts = details.split("\n\n");
			for (int index = 0; index < parts.length; index++) {
				final String[] strings = parts[index].split(": ");
				if (strings.length >= 2) {
					map.put(strings[0], strings[1]);
				} else if (strings.length == 1) {
					final String[] strings2 = strings[0].split("\uff1a");
					if (strings2.length >= 2) {
						map.put(strings2[0], strings2[1]);
					}
				}
			}
		}
		
		return map;
	}
	
	/**
	 * Decodes "&amp;" and splits at blank lines. A part ending in a colon (ASCII or fullwidth
	 * U+FF1A, optionally followed by one space) maps its text before the last colon to the whole
	 * next part. "Tickets:\n\nBuy at desk\n\nNote" gives {Tickets=Buy at desk}; the last part is
	 * never a heading, and a value part ending in a colon is also read as a heading.
	 */
	private static HashMap<String, String> parseSections(String details) {
		final HashMap<String, String> map = new HashMap<String, String>();
		
		if (details != null) {
			details = details.replaceAll("&amp;", "&");
			
			final String[] parts = details.split("\n\n");
			for (int index = 0; index < parts.length; index++) {
				// A part ending with a colon is a heading; the next part is its text
				if (index + 1 >= parts.length) {
					break;
				}
				if (parts[index].endsWith(":") || parts[index].endsWith(": ")) {
					map.put(parts[index].substring(0, parts[index].lastIndexOf(':')), parts[index + 1]);
				} else if (parts[index].endsWith("\uff1a") || parts[index].endsWith("\uff1a ")) {
					map.put(parts[index].substring(0, parts[index].lastIndexOf('\uff1a')), parts[index + 1]);
				}
			}
		}
		
		return map;
	}
	
	/**
	 * Show loading indicator in UI if either of these conditions are true:
	 * <br/>
	 * 1. Enabling any kind of loading indicator.
	 * <br/>
	 * 2. Disabling only when no loaders are active.
	 * @param loading Enable or disable indicator.
	 */
	private void setLoading(boolean loading) {
        // Hiding is skipped while loader 1 or loader 0 is still registered; the getActivity checks
        // skip the call once the fragment is detached.
        if (loading) {
            if (getActivity() != null) {
                getActivity().setProgressBarIndeterminateVisibility(loading);
            }
        } else {
            if (getLoaderManager().getLoader(1) != null) {
                return;
            }
            if (getLoaderManager().getLoader(0) != null) {
                return;
            }
            if (getActivity() != null) {
                getActivity().setProgressBarIndeterminateVisibility(loading);
            }
        }
	}
	
	@Override
	public Loader<Drawable> onCreateLoader(int id, Bundle args) {
		setLoading(true);
		
		if (args != null && args.containsKey("imageName")) {
			String imageName = args.getString("imageName");
			String baseUrl = "";
			if (id == 1) {
				baseUrl = "http://static.images.example/IMG/mobile/generic/station_pics/";
			} else if (id == 0) {
				baseUrl = "http://static.images.example/IMG/mobile/generic/station_maps/";
			}
            return new ImageDownloadLoader(getActivity(), baseUrl, imageName, true,
                    stationId);
		} else {
			return null;
		}
	}
	
	@Override
	public void onLoadFinished(Loader<Drawable> loader, Drawable image) {
		if (image != null) {
            // The cast holds because onCreateLoader creates only ImageDownloadLoader; a result
            // whose cacheTime differs from the current stationId is dropped so a late download
            // cannot replace the newer station's image.
            if (((ImageDownloadLoader)loader).cacheTime == stationId) {
                switch (loader.getId()) {
                    case 0:
                        if (mapView != null) {
                            // A drawable with zero width and height counts as failed, so the map
                            // gets its placeholder.
                            if (image.getIntrinsicHeight() > 0 || image.getIntrinsicWidth() > 0) {
                                mapView.setImageDrawable(image);
                            } else {
                                mapView.setImageDrawable(getResources().getDrawable(R.drawable.nomap_placeholder));
                            }
                        }
                        break;
                    case 1:
                        if (pictureView != null) {
                            // A failed photo leaves the noimage placeholder set in showStation.
                            if (image.getIntrinsicHeight() > 0 || image.getIntrinsicWidth() > 0) {
                                pictureView.setImageDrawable(image);
                            }
                        }
                        break;
                }
            }
		} else {
			// A null result shows the map placeholder, while the photo keeps its placeholder.
			switch (loader.getId()) {
				case 0:
					mapView.setImageDrawable(getResources().getDrawable(R.drawable.nomap_placeholder));
					break;
				case 1:
					break;
			}
		}
        // Destroy before setLoading(false), which hides the indicator only once no loader is left.
        getLoaderManager().destroyLoader(loader.getId());
		setLoading(false);
	}

	/**
	 * Left empty; the views keep the last drawable set on them.
	 */
	@Override
	public void onLoaderReset(Loader<Drawable> loader) {
	}
}
