// Generates the greenDAO entities (com.ixvovex.model.data) and DAOs (com.crush.greendao) at build time,
// as the greenDAO Gradle plugin did. usage: java -cp "target/greendao-generator/*" build/GreenDaoSchema.java <out dir>
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;
import java.io.File;

/**
 * Schema version 1; entities go to this package, and the next line moves every DAO class to its
 * own package.
 */
public class GreenDaoSchema {
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.ixvovex.model.data");
        schema.setDefaultJavaPackageDao("com.crush.greendao");
        // Each entity gets a long id key and one String column per name, so BrandData has id,
        // title, eName, cover and desc.
        entity(schema, "BrandData", "title", "eName", "cover", "desc");
        entity(schema, "JiQiaoData", "title", "subtitle", "cover", "desc");
        entity(schema, "NewData", "title", "time", "cover", "desc");
        entity(schema, "QuanWangData", "name", "win", "commentaire", "cover", "desc");
        // The UserData entity is kept so that a not-null int sex and a String signature can be
        // added after its three strings.
        Entity user = entity(schema, "UserData", "password", "userName", "portrait");
        user.addIntProperty("sex").notNull();
        user.addStringProperty("signature");
        // args[0] is the output folder, created with its parents before the sources are written
        // into it.
        new File(args[0]).mkdirs();
        new DaoGenerator().generateAll(schema, args[0]);
    }

    private static Entity entity(Schema schema, String name, String... columns) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty();
        for (String column : columns) entity.addStringProperty(column);
        return entity;
    }
}
