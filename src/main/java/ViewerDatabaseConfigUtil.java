/*
 * Generates an ORMLite configuration file for the persisted table classes, run as a standalone
 * program through main rather than inside the app. The static class array is the only input: main
 * passes it to OrmLiteConfigUtil.writeConfigFile, which writes the table configuration under the
 * given file name.
 */
import com.jalrevex.elviajero2015android.library.operation.FolioArchive;
import com.jalrevex.elviajero2015android.library.operation.FolioDownload;
import com.jalrevex.elviajero2015android.library.operation.FolioUpdate;
import com.jalrevex.elviajero2015android.library.operation.SectionDownload;
import com.jalrevex.elviajero2015android.library.operation.SectionUpdate;
import com.jalrevex.elviajero2015android.library.preview.FolioPreviewRecord;
import com.jalrevex.elviajero2015android.model.Article;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.OtherFolioPart;
import com.jalrevex.elviajero2015android.model.Section;
import com.jalrevex.elviajero2015android.model.Subscription;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

public class ViewerDatabaseConfigUtil extends OrmLiteConfigUtil {
	
    private static final Class<?>[] CLASSES = new Class[] {
    	// The complete list of persisted table classes.
    	// A new table class annotated with @DatabaseTable must be added here for the ORM to support it.
    	FolioPreviewRecord.class,
    	Folio.class,
    	Article.class,
    	Section.class,
    	OtherFolioPart.class,
    	SectionDownload.class,
    	FolioDownload.class,
    	FolioUpdate.class,
    	FolioArchive.class,
    	SectionUpdate.class,
    	Subscription.class
    };

    public static void main(String[] args) throws Exception {
        // Any failure while writing, such as a listed class lacking the needed annotations,
        // propagates out of main because it declares throws Exception.
        writeConfigFile("ormlite_config.txt", CLASSES);
    }
}
