/*
 * Static helpers that assemble SQL selection and sort-order strings for channel queries.
 * buildWhereClause combines an availability IN filter, an optional favourites test and a caller
 * selection, putting AND between the parts that are not empty. The loader class itself only passes
 * a null context to AsyncTaskLoader.
 */
package loaders;

import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.lanvonex.core.model.Availability;

import java.util.ArrayList;
import java.util.List;

import factory.Channel2;

@Deprecated
public abstract class AvailabilityQuery extends AsyncTaskLoader<List<Channel2>> {

    public static String buildAvailabilityFilter(Availability[] filterAvailabilities) {
        List<String> availabilitiesString = new ArrayList<>();
        if (filterAvailabilities != null && filterAvailabilities.length > 0) {
            for (Availability availability : filterAvailabilities) {
                availabilitiesString.add(availability.serialized);
            }
            // Example: serialized values x and y give "( availability IN ('x','y')) ". A null or
            // empty array returns "", which buildWhereClause detects with isEmpty.
            return String.format("( %s IN ('%s')) ",
                    "availability", TextUtils.join("','", availabilitiesString));
        }
        return "";
    }

    public static String buildWhereClause(boolean showFavouritesOnly, Availability[] filterAvailabilities, String selection) {
        String where = buildAvailabilityFilter(filterAvailabilities);

        if (showFavouritesOnly) {
            if (!TextUtils.isEmpty(where)) {
                where += " AND ";
            }
            where += "favorite != -1";
        }

        // The caller's selection is wrapped in parentheses so that any OR inside it is grouped
        // before it is joined with AND.
        if(!TextUtils.isEmpty(selection)){
            if(!TextUtils.isEmpty(where)){
                where += " AND ";
            }
            where += "(" + selection + ")";
        }

        return where;
    }

    public static String buildSortOrder(boolean showFavouritesFirst) {
        // Favourites-first orders only by the favorite column and adds no secondary sort on
        // number.
        if (showFavouritesFirst) {
            return "favorite ASC";
        }
        return "number ASC";
    }

    protected AvailabilityQuery() {
        super(null);
    }
}
