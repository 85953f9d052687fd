package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.ixleria.SQLEnterpriseJobManager.ConsoleLauncher;

import java.time.Duration;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.CoreService;

/**
 * End-to-end tests: the stand-in core service and the console (with the test harness pages, so
 * product pages open behind the licence check) start once per test run on free ports, and each
 * test drives them in headless Chromium.
 */
public abstract class BrowserTest {

    private static ConsoleLauncher console;

    protected WebDriver driver;

    protected static synchronized ConsoleLauncher console() throws Exception {
        if (console == null) {
            Properties settings = new Properties();
            settings.setProperty(CoreService.PORT, "0");
            console = ConsoleLauncher.start(CoreService.start(settings), 0, true);
        }
        return console;
    }

    @BeforeEach
    void openBrowser() throws Exception {
        console();
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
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

    protected String url(String path) throws Exception {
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
}
