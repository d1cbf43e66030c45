/*
 * Command-line host that splits its arguments into preferences and positional words. It picks the
 * highest-priority AddressFactory labelled "ggs" from ServiceLoader and opens an Addresser over a
 * configuration that carries only resourcesLocation. The first word selects one Addresser call and
 * the second word is the country. The words after that become address lines, coordinates or a
 * lookup key, depending on the job. The answer prints as indented JSON without null fields, and an
 * AddressingException prints its status and message and exits with code 1.
 */
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lanrarix.addressing.configuration.AddressingConfiguration;
import com.lanrarix.addressing.v1.AddressingException;
import com.lanrarix.addressing.v1.Preferences;
import com.lanrarix.addressing.v1.factory.AddressFactory;
import com.lanrarix.addressing.v1.factory.Addresser;
import com.lanrarix.addressing.v1.model.KeyValue;
import com.lanrarix.addressing.v1.model.LookupTypes;
import com.lanrarix.addressing.v1.model.RequestAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Plays the host's part: finds the "ggs" factory through ServiceLoader, builds a configuration
 * over the resources location, runs the one job its arguments name and prints the answer as JSON.
 *
 * features COUNTRY | capabilities | geocode|verify|parse|predict COUNTRY LINE... |
 * reverse COUNTRY X Y | lookup COUNTRY KEY [PB_KEY|GNAF_PID]; NAME=VALUE sets a custom
 * preference, fields=A,B the additional fields to return.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Preferences preferences = new Preferences();
        // Custom preferences start as an empty map, so NAME=VALUE arguments can be put into it
        // with no null check.
        preferences.setCustomPreferences(new HashMap<>());
        List<String> words = new ArrayList<>();
        for (String arg : args) {
            // fields=A,B becomes the list [A, B]; a later fields= argument replaces an earlier one
            // rather than adding to it.
            if (arg.startsWith("fields=")) {
                preferences.setReturnOfAdditionalFields(Arrays.asList(arg.substring("fields=".length()).split(",")));
            } else if (arg.matches("[A-Za-z_]+=.*")) {
                // The split limit of 2 means only the first '=' separates name from value, so
                // key=a=b stores key -> a=b. The condition needs a name made of letters and
                // underscores, so an argument like 12=3 stays a word.
                String[] preference = arg.split("=", 2);
                preferences.getCustomPreferences().put(preference[0], preference[1]);
            } else {
                // Everything else is positional, kept in the order given: job, country, then the
                // job's own arguments.
                words.add(arg);
            }
        }
        // Among all registered providers labelled "ggs", max picks the highest priority;
        // orElseThrow throws NoSuchElementException when none is registered.
        AddressFactory factory = ServiceLoader.load(AddressFactory.class).stream().map(ServiceLoader.Provider::get)
                .filter(candidate -> "ggs".equals(candidate.label()))
                .max(Comparator.comparingInt(AddressFactory::priority)).orElseThrow();
        AddressingConfiguration configuration = new AddressingConfiguration();
        // A resourcesLocation system property overrides the stubs/data default.
        configuration.getConfiguration().put("resourcesLocation", System.getProperty("resourcesLocation", "stubs/data"));
        ObjectMapper json = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .enable(SerializationFeature.INDENT_OUTPUT);

        // Try-with-resources closes the Addresser after the job, also when the job throws.
        try (Addresser addresser = factory.getAddresser(configuration)) {
            // A job given alone has no country, so country stays null.
            String country = words.size() > 1 ? words.get(1) : null;
            RequestAddress address = new RequestAddress();
            address.setCountry(country);
            // min(2, size) keeps subList in range: words [geocode] give no lines, while [parse,
            // USA, A, B] give lines [A, B].
            address.setAddressLines(words.subList(Math.min(2, words.size()), words.size()));
            // With no words at all, words.get(0) throws IndexOutOfBoundsException, and the catch
            // below does not handle it.
            Object answer = switch (words.get(0)) {
                case "features" -> addresser.features(country);
                case "capabilities" -> addresser.capabilities();
                case "geocode" -> addresser.geocode(address, preferences);
                case "verify" -> addresser.verify(address, preferences);
                case "parse" -> addresser.parse(address, preferences);
                case "predict" -> addresser.predict(address, preferences);
                // X and Y are the third and fourth words; Double.valueOf throws
                // NumberFormatException on text that is not a number.
                case "reverse" -> addresser.reverse(Double.valueOf(words.get(2)), Double.valueOf(words.get(3)), country, preferences);
                // The optional fourth word must name a LookupTypes constant exactly, and it
                // defaults to PB_KEY.
                case "lookup" -> addresser.lookup(LookupTypes.valueOf(words.size() > 3 ? words.get(3) : "PB_KEY"), preferences,
                        new KeyValue("country", country), new KeyValue("key", words.get(2)));
                default -> throw new IllegalArgumentException("Unknown job: " + words.get(0));
            };
            System.out.println(json.writeValueAsString(answer));
        } catch (AddressingException e) {
            System.out.println(e.getStatus() + ": " + e.getMessage());
            // A non-zero exit code reports the failure to the caller.
            System.exit(1);
        }
    }
}
