// Started by JSPlug.main: prints through console and uses each built-in library once.
var pluglib = require("pluglib");
var time = require("time");
var fs = require("fs");

console.log("Hello from example1.js");
console.log("JSPlug version " + pluglib.getInfo().version);
console.log("Date: " + jString.adapt(time.getDate()));
console.log("First line: " + fs.read("$filepath/example1.js").split("\n")[0]);
