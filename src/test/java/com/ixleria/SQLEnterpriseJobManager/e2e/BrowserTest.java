/*
 * Starts the console once per JVM and a fresh headless browser for each test, and gives subclasses
 * the steps every page test uses. console() lazily starts the core service on a free port (port
 * 0), unless stub mode is on, and then the console on a free port. Both are kept in a static field
 * shared by all tests, while each browser is quit after its test. Every gesture helper ends in
 * waitForZk, so later reads see the server's answer. core() calls the core service directly over
 * HTTP with a token from a basic sign-in.
 */
package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixleria.SQLEnterpriseJobManager.ConsoleLauncher;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Properties;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.CoreService;
import standin.coreservice.Json;

/**
 * End-to-end tests: the stand-in core service and the console (with the test harness pages, so
 * product pages open behind the licence check, unless console.harness is false) start once per
 * test run on free ports, and each test drives them in headless Chromium. In stub mode the console
 * starts alone.
 */
public abstract class BrowserTest {

    /**
     * Started on first use by console() and not closed by these methods, so one console serves
     * every test class in the run.
     */
    private static ConsoleLauncher console;

    protected WebDriver driver;

    /**
     * synchronized so that concurrent callers start at most one console. The harness pages are on
     * unless the console.harness property is exactly "false".
     */
    protected static synchronized ConsoleLauncher console() throws Exception {
        if (console == null) {
            Properties settings = new Properties();
            settings.setProperty(CoreService.PORT, "0");
            console = ConsoleLauncher.start(ConsoleLauncher.stubMode() ? null : CoreService.start(settings), 0,
                    !"false".equals(System.getProperty("console.harness")));
        }
        return console;
    }

    @BeforeEach
    void openBrowser() throws Exception {
        console();
        ChromeOptions options = new ChromeOptions();
        // The browser and driver come from fixed system paths, so Chromium and chromedriver must
        // be installed there.
        options.setBinary("/usr/bin/chromium");
        // A fixed 1400x900 headless window keeps the layout, and so which elements are displayed,
        // the same in every run.
        options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--no-first-run", "--window-size=1400,900");
        ChromeDriverService service = new ChromeDriverService.Builder()
                .usingDriverExecutable(new java.io.File("/usr/bin/chromedriver")).build();
        driver = new ChromeDriver(service, options);
    }

    @AfterEach
    void closeBrowser() {
        if (driver != null) {
            driver.quit();
        }
    }

    /** Calls the stand-in as the administrator; answers the JSON of the reply, or null. */
    protected static JsonNode core(String method, String path, Object body) throws Exception {
        // Signs in with admin:admin on every call, then sends the request with the
        // AuthorizationHeader token from that reply. Any status but 200 fails the test with the
        // reply body, and an empty body gives null.
        HttpClient http = HttpClient.newHttpClient();
        String base = console().getCoreService().getBaseUrl();
        String basic = Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> login = http.send(HttpRequest.newBuilder(URI.create(base + "/login/basic/2/1"))
                .header("Authorization", "Basic " + basic).build(), HttpResponse.BodyHandlers.ofString());
        String token = Json.MAPPER.readTree(login.body()).path("AuthorizationHeader").asText();
        HttpRequest.BodyPublisher publisher = body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(Json.MAPPER.writeValueAsString(body));
        HttpResponse<String> reply = http.send(HttpRequest.newBuilder(URI.create(base + path)).method(method, publisher)
                .header("Authorization", token).header("Content-Type", "application/json").build(),
                HttpResponse.BodyHandlers.ofString());
        if (reply.statusCode() != 200) {
            throw new AssertionError(method + " " + path + ": " + reply.statusCode() + " " + reply.body());
        }
        return reply.body().isEmpty() ? null : Json.MAPPER.readTree(reply.body());
    }

    protected String url(String path) throws Exception {
        // The port is read from the started console, since it was asked for port 0.
        return "http://localhost:" + console().getPort() + path;
    }

    /** Opens a page of the console and waits until ZK has rendered it and answered every request. */
    protected void open(String path) throws Exception {
        driver.get(url(path));
        waitForZk();
    }

    protected void waitForZk() {
        // ZK sends an event's request a moment after the gesture, so give it time to start.
        try {
            // After the pause it polls for up to 20 seconds until zk and zAu exist, neither is
            // processing and the document is complete. An interrupt restores the thread's flag and
            // the wait still runs.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> Boolean.TRUE.equals(((JavascriptExecutor) d)
                .executeScript("return !!window.zk && !!window.zAu && !zAu.processing() && !zk.processing"
                        + " && document.readyState === 'complete'")));
    }

    /** Signs in through the sign-in page. */
    protected void signIn(String user, String password) throws Exception {
        open("/login/login.zul");
        driver.findElement(By.name("j_username")).sendKeys(user);
        driver.findElement(By.name("j_password")).sendKeys(password);
        driver.findElement(By.id("loginButton")).click();
        waitForZk();
    }

    /** The DOM element of the ZK component with the given id (the first one on the page). */
    protected WebElement zk(String id) {
        // Looks the widget up with ZK's "$id" selector and answers its DOM node, or null when no
        // widget has that id, in which case callers such as click throw a NullPointerException.
        return (WebElement) ((JavascriptExecutor) driver).executeScript(
                "var w = zk.Widget.$('$' + arguments[0]); return w ? w.$n() : null;", id);
    }

    /** Clicks the ZK component with the given id and waits for the server's answer. */
    protected void click(String id) {
        zk(id).click();
        waitForZk();
    }

    protected String pageText() {
        return driver.findElement(By.tagName("body")).getText();
    }

    /** Signs in as the administrator, not waiting for the start page (the tests open their own). */
    protected void signInAsAdmin() throws Exception {
        open("/login/login.zul");
        driver.findElement(By.name("j_username")).sendKeys("admin");
        driver.findElement(By.name("j_password")).sendKeys("admin");
        driver.findElement(By.id("loginButton")).click();
        // Waits only until the URL leaves /login/, not for ZK, so the caller's next open does the
        // waiting.
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> !d.getCurrentUrl().contains("/login/"));
    }

    /** A name no other test uses. */
    protected static String unique(String prefix) {
        // Appends System.nanoTime in base 36, upper case, which adds up to 13 characters to the
        // prefix.
        return prefix + Long.toString(System.nanoTime(), 36).toUpperCase();
    }

    /**
     * A name no other test uses that sorts before every name made earlier in the run, as the filter
     * panel offers only the first five instance names.
     */
    protected static String uniqueFirst(String prefix) {
        // Counts down from Long.MAX_VALUE / 2, so a later call gives a smaller number. The prefix
        // goes last, so only the leading "0" and the counted-down value decide the order.
        return "0" + Long.toString(Long.MAX_VALUE / 2 - System.nanoTime(), 36).toUpperCase() + prefix;
    }

    /** Types text into the input of the ZK component with this id (the last one shown) and leaves it. */
    protected void type(String id, String text) {
        // Keeps the last matching widget, except that once one is found only a visible one
        // replaces it. The input is the widget's "real" sub-node when it has one, otherwise its
        // main node. With no match null is returned and sendKeys throws a NullPointerException.
        WebElement input = (WebElement) script("var id = arguments[0], found = null;"
                + " jq('[id]').each(function () { var w = zk.Widget.$(this);"
                + " if (w && w.id === id && (!found || w.isRealVisible())) found = w; });"
                + " return found ? (found.$n('real') || found.$n()) : null;", id);
        // Selecting the old text rather than clearing it, so ZK sees one change, not an empty value first.
        input.sendKeys(Keys.chord(Keys.CONTROL, "a"), text, Keys.TAB);
        waitForZk();
    }

    /** Opens the filter panel's section of this filter type (its name in lower case) and ticks the option showing the text. */
    protected void filterBy(String type, String text) {
        // Clicking the caption opens the section, and this must happen before tick, whose inputs
        // sit inside it.
        driver.findElement(By.cssSelector(".ixleria-cwf-groupbox." + type + " .z-caption")).click();
        waitForZk();
        tick(type, text);
    }

    /** An XPath test for one style class of an element. */
    protected static String hasClass(String sclass) {
        // Pads both @class and the class name with spaces, so "z-radio" does not match
        // "z-radiogroup"; e.g. hasClass("x") gives contains(concat(' ', @class, ' '), ' x ').
        return "contains(concat(' ', @class, ' '), ' " + sclass + " ')";
    }

    /** Ticks or unticks an option of an open filter panel section by its text. */
    protected void tick(String type, String text) {
        // Finds a checkbox or radio whose label text equals the text exactly, inside the group box
        // that has both classes, and clicks its input.
        driver.findElement(By.xpath("//*[" + hasClass("ixleria-cwf-groupbox") + " and " + hasClass(type) + "]"
                + "//*[" + hasClass("z-checkbox") + " or " + hasClass("z-radio") + "][.//label[text()='" + text + "']]//input")).click();
        waitForZk();
    }

    protected void clickText(String css, String text) {
        // Clicks only the first displayed match whose text contains the text; with no match it
        // fails and shows the page text.
        for (WebElement element : driver.findElements(By.cssSelector(css))) {
            if (element.isDisplayed() && element.getText().contains(text)) {
                element.click();
                waitForZk();
                return;
            }
        }
        throw new AssertionError("No " + css + " showing " + text + " in: " + pageText());
    }

    /** From now on keeps the URL of each file ZK hands to the browser, instead of the browser downloading it. */
    protected void keepDownloads() {
        // Replaces ZK's download command so each URL is pushed onto a page array. A page load
        // discards both, so this must be called after the page opens and before the export.
        script("window.sjmDownloads = []; zAu.cmd0.download = function (url) { window.sjmDownloads.push(url); };");
    }

    /** The text of the first file kept since keepDownloads, waiting for it at most this long. */
    protected String firstDownload(Duration wait) {
        // Waits for the first kept URL, then fetches it with a synchronous XMLHttpRequest inside
        // the page, so the page's session goes with the request and the body comes back as text.
        new WebDriverWait(driver, wait).until(d -> ((Number) script("return window.sjmDownloads.length;")).intValue() > 0);
        return (String) script("var x = new XMLHttpRequest(); x.open('GET', window.sjmDownloads[0], false);"
                + " x.send(); return x.responseText;");
    }

    protected Object script(String script, Object... args) {
        return ((JavascriptExecutor) driver).executeScript(script, args);
    }

    protected void waitUntil(Supplier<Boolean> condition) {
        // Polls the condition until it holds, for at most 15 seconds, after which WebDriverWait
        // throws a TimeoutException.
        new WebDriverWait(driver, Duration.ofSeconds(15)).until(d -> condition.get());
    }
}
