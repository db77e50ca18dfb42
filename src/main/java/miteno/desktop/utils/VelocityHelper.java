/*
 * Wraps one Velocity engine and one shared context: the constructor loads a properties resource,
 * initialises the engine from it and seeds the context, then callers add values with setValue or
 * putAll and render templates with merge. Every merge uses the same context, so values set for one
 * template stay visible to later ones.
 */
package miteno.desktop.utils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

import miteno.desktop.exception.MitenoDesktopRuntimeException;

public class VelocityHelper {

    private static final Log LOG = LogFactory.getLog(VelocityHelper.class);

    private final VelocityEngine engine = new VelocityEngine();
    private final VelocityContext context;
    private final Properties props = new Properties();

    public VelocityHelper() {
        this("velocity.properties");
    }

    /**
     * The name is resolved by Class.getResource relative to this class's package unless it starts
     * with '/'; a missing resource leaves url null, and that or any load or init failure is
     * rethrown wrapped in MitenoDesktopRuntimeException.
     */
    public VelocityHelper(String name) {

        InputStream in = null;

        try {

            URL url = VelocityHelper.class.getResource(name);

            LOG.info("Config velocity: " + url);

            in = url.openStream();

            props.load(in);

            engine.init(props);

            context = new VelocityContext();

            // Runs after props is loaded, because it reads the dateFormater property from it.
            configContext();

        } catch (Exception e) {
            throw new MitenoDesktopRuntimeException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOG.error("error closing", e);
                }
            }
        }

    }

    private void configContext() {

        // The value stored under now is fixed at construction and is not refreshed on each merge.
        context.put("dateFormat",
                new SimpleDateFormat(props.getProperty("dateFormater")));
        context.put("now", new Date());
        context.put("velocityconfig", props);

    }

    public Object getValue(String key) {
        return context.get(key);
    }

    public Object setValue(String key, Object value) {
        return context.put(key, value);
    }

    /**
     * @parameter name: deve ser o nome do velocity, sem informacao de pacote
     */
    public String merge(String name) {
        // getClass() is the runtime class, so a subclass looks for templates in its own package.
        return merge(name, getClass());
    }

    /**
     * @parameter name: deve ser o nome do velocity, sem informacao de pacote
     */

    public String merge(String name, Class<?> classRef) {
        try {
            // Builds an absolute path from the package, e.g. report.vm with a class in
            // miteno.desktop.utils gives /miteno/desktop/utils/report.vm.
            String path = "/" + classRef.getPackage().getName().replace('.', '/') + '/' + name;

            Template template = engine.getTemplate(path, "ISO-8859-1");

            StringWriter cout = new StringWriter();
            Writer out = new BufferedWriter(cout);
            template.merge(context, out);
            // Closing flushes the BufferedWriter into the StringWriter; without it, buffered
            // output would be missing from the result.
            out.close();

            return cout.toString();
        } catch (ResourceNotFoundException e) {
            throw new MitenoDesktopRuntimeException(e);
        } catch (ParseErrorException e) {
            throw new MitenoDesktopRuntimeException(e);
        } catch (MethodInvocationException e) {
            throw new MitenoDesktopRuntimeException(e);
        } catch (IOException e) {
            throw new MitenoDesktopRuntimeException(e);
        } catch (Exception e) {
            throw new MitenoDesktopRuntimeException(e);
        }

    }

    /**
     * Keys must be Strings or the cast fails; this parameter hides the props field, which stays
     * untouched.
     */
    public void putAll(Map<?, ?> props) {

        for (Object key : props.keySet()) {

            Object value = props.get(key);

            setValue((String) key, value);
        }
    }
}
