package com.ixleria.SQLEnterpriseJobManager.e2e;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import standin.coreservice.JobChainsArea;
import standin.coreservice.Json;

/**
 * What the job chain tests share, beside the job tests' helpers: chains held by the stand-in
 * without the wizard and the designer, the chain list, and the gestures on the designer's canvas
 * (dragging a job onto a node, double-clicking a node).
 */
abstract class JobChainBrowserTest extends JobBrowserTest {

    /** Holds a chain whose root is the job, as the wizard would; returns its id. */
    protected static int chain(String name, int rootJobId) throws Exception {
        return chain(given(name, rootJobId));
    }

    /** A JobChain as the wizard sends it for a new chain. */
    protected static ObjectNode given(String name, int rootJobId) {
        ObjectNode given = Json.object();
        given.put("id", 0);
        given.put("name", name);
        given.put("enabled", true);
        given.put("status", 4);
        given.put("rootJobID", rootJobId);
        return given;
    }

    /** Holds the chain the JobChain describes, with its root job as first node; returns its id. */
    protected static int chain(ObjectNode given) throws Exception {
        int id = JobChainsArea.add(store(), given, store().accounts.userNamed("admin")).path("id").asInt();
        link(id, 0, given.path("rootJobID").asInt(), 0);
        return id;
    }

    /**
     * Links the job as a new node after the node (0 for the root) on success (0) or failure (1),
     * as a drop in the designer would; returns the new node's id.
     */
    protected static int link(int chainId, int predecessorNodeId, int jobId, int condition) throws Exception {
        ArrayNode relations = Json.array();
        ObjectNode relation = relations.addObject();
        relation.put("relationId", 0);
        relation.put("predecessorNodeId", predecessorNodeId);
        relation.put("predecessorJobId", predecessorNodeId == 0 ? 0 : jobOfNode(chainId, predecessorNodeId));
        relation.put("successorNodeId", 0);
        relation.put("successorJobId", jobId);
        relation.put("condition", condition);
        ArrayNode held = JobChainsArea.addRelations(store(), chainId, relations);
        return held.get(held.size() - 1).path("successorNodeId").asInt();
    }

    private static int jobOfNode(int chainId, int nodeId) throws Exception {
        for (JsonNode relation : store().jobChains.get(chainId).path("relations")) {
            if (relation.path("successorNodeId").asInt() == nodeId) {
                return relation.path("successorJobId").asInt();
            }
        }
        throw new AssertionError("No node " + nodeId);
    }

    /** The stand-in's record of the chain of this id. */
    protected static ObjectNode heldChain(int chainId) throws Exception {
        return store().jobChains.get(chainId);
    }

    /** Opens the job chain list and answers any message box it shows. */
    protected void openChains() throws Exception {
        open("/job-chains");
        answer("OK");
    }

    /** The list's row of the chain, once shown, as one line of text. */
    protected String chainRow(String chainName) {
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> listed(chainName));
        return rowText(chainName).replaceAll("\\s+", " ").trim();
    }

    /** Opens the designer of the listed chain from its gear menu and waits until it is drawn. */
    protected void openDesigner(String chainName) {
        gear(chainName, "viewDesignerMenuitem");
        waitForZk();
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> !d.findElements(By.cssSelector(".sjm-designer-node")).isEmpty());
    }

    /** The node of the canvas showing this job. */
    protected WebElement node(String jobName) {
        return driver.findElement(By.xpath("//div[contains(@class,'sjm-designer-node')][div[contains(@class,'sjm-designer-name')][text()='"
                + jobName + "']]"));
    }

    protected int nodeCount() {
        return driver.findElements(By.cssSelector(".sjm-designer-node")).size();
    }

    /** Drags the job from the designer's job list onto the node of the other job and waits until it is drawn. */
    protected void drop(String jobName, String ontoJobName) {
        int before = nodeCount();
        drag(jobName, ontoJobName);
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> nodeCount() > before);
    }

    /** Drags the job from the designer's job list onto the node of the other job and waits for the server's answer. */
    protected void drag(String jobName, String ontoJobName) {
        WebElement cell = driver.findElement(By.xpath("//td[contains(@class,'z-listcell')][.//text()='" + jobName + "']"));
        new Actions(driver).clickAndHold(cell).moveByOffset(20, 5).moveToElement(node(ontoJobName)).moveByOffset(5, 5)
                .release().perform();
        waitForZk();
    }

    /** Double-clicks the node of the job and waits for the server's answer. */
    protected void doubleClick(String jobName) {
        ((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView({block: 'center'});", node(jobName));
        waitForZk();
        new Actions(driver).doubleClick(node(jobName)).perform();
        waitForZk();
    }

    /** The rows of the topmost dialog's list, as text. */
    protected java.util.List<String> dialogRows() {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (WebElement row : driver.findElements(By.cssSelector(".z-window-modal tr.z-listitem"))) {
            rows.add(row.getText().replace('\u00a0', ' ').trim());
        }
        return rows;
    }
}
